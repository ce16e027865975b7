/*
 * Connects a FriendsRecommendFragment to its layout by finding four views by id and assigning them
 * to the fragment's fields. unbind clears them again. No click handlers are bound here, since the
 * fragment sets its listeners in code.
 */
package com.miratix.sport.ui.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.miratix.sport.R;
import com.miratix.sport.widget.LoadingLayout;

public class FriendsRecommendFragment_ViewBinding implements Unbinder {
  private FriendsRecommendFragment target;

  @UiThread
  public FriendsRecommendFragment_ViewBinding(FriendsRecommendFragment target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsRecommendFragment target = this.target;
    // Nulling the target on the first call makes any later unbind call fail here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
  }
}
