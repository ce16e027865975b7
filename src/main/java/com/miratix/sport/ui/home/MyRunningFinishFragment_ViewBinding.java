/*
 * Butter Knife binding for MyRunningFinishFragment. It implements Unbinder directly, with no base
 * binding to chain to. The constructor assigns the content view, the loading layout and the list
 * from the given view, and unbind nulls those fields.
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

public class MyRunningFinishFragment_ViewBinding implements Unbinder {
  private MyRunningFinishFragment target;

  @UiThread
  public MyRunningFinishFragment_ViewBinding(MyRunningFinishFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout, with the field name in the message.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyRunningFinishFragment target = this.target;
    // A second unbind throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;
  }
}
