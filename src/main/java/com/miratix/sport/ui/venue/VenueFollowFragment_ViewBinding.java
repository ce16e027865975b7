/*
 * Binds the follow fragment's content view, loading layout, view stub, refresh layout and list
 * from the given root view into its fields, and nulls them on unbind. Each lookup fails if the id
 * is missing, and the typed lookups also fail when the view has a different type.
 */
package com.miratix.sport.ui.venue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.miratix.sport.R;
import com.miratix.sport.widget.LoadingLayout;

public class VenueFollowFragment_ViewBinding implements Unbinder {
  private VenueFollowFragment target;

  @UiThread
  public VenueFollowFragment_ViewBinding(VenueFollowFragment target, View source) {
    this.target = target;

    // The content view is taken as a plain View, with no type check.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueFollowFragment target = this.target;
    // Calling unbind twice throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.stub = null;
    target.refreshLayout = null;
    // The class implements Unbinder directly, so there is no superclass binding to release.
    target.mRecyclerView = null;
  }
}
