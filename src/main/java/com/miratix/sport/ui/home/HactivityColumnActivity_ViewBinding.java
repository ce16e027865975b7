/*
 * Binds the column screen's content view, loading layout and list into the target activity's
 * fields after the parent binds the toolbar, and unbind clears them again.
 */
package com.miratix.sport.ui.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class HactivityColumnActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private HactivityColumnActivity target;

  @UiThread
  public HactivityColumnActivity_ViewBinding(HactivityColumnActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the
    // layout.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HactivityColumnActivity target = this.target;
    // A second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
