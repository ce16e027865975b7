/*
 * Binds the nearby fragment's content view, loading layout, view stub, refresh layout and list
 * from the root view into its fields, and nulls them on unbind. A missing id, or a view of the
 * wrong type for the typed lookups, makes the constructor fail.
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

public class VenueNearbyFragment_ViewBinding implements Unbinder {
  private VenueNearbyFragment target;

  @UiThread
  public VenueNearbyFragment_ViewBinding(VenueNearbyFragment target, View source) {
    this.target = target;

    // The content view is bound as a plain View with no type check.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueNearbyFragment target = this.target;
    // Once target is cleared, a further unbind throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.stub = null;
    target.refreshLayout = null;
    // Implements Unbinder directly, so no superclass bindings need releasing.
    target.mRecyclerView = null;
  }
}
