/*
 * Assigns the fragment's three view fields from views found under the given root, failing at bind
 * time when one is missing or has the wrong type. unbind clears the fields again.
 */
package com.miratix.sport.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.widget.LoadingLayout;

public class MyRunningSignUpFragment_ViewBinding implements Unbinder {
  private MyRunningSignUpFragment target;

  @UiThread
  public MyRunningSignUpFragment_ViewBinding(MyRunningSignUpFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent under source, so a layout edit that drops this
    // view fails here rather than on first use.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRunningSignUpFragment target = this.target;
    // A second unbind throws, because the first call drops the target reference before it nulls
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;
  }
}
