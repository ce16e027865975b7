/*
 * Binds four views from the fragment's root view into the fragment's fields when constructed, and
 * clears them again on unbind. Each lookup is required, so a missing id fails at bind time with
 * the field name in the message.
 */
package com.miratix.sport.ui.running;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.widget.LoadingLayout;

public class RunningManyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, so a null value means the bindings were
   * already cleared.
   */
  private RunningManyFragment target;

  @UiThread
  public RunningManyFragment_ViewBinding(RunningManyFragment target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredView(source, R.id.refreshLayout, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunningManyFragment target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.stub = null;
    target.mRecyclerView = null;
  }
}
