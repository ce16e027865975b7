/*
 * Connects a FriendsFollowFragment to its inflated layout and undoes that connection. The
 * constructor looks up seven views by id, assigns them to the fragment's fields and sends clicks
 * on the two follow text views to the fragment's onClick. unbind then clears those fields and
 * listeners, and it may run only once per binding.
 */
package com.miratix.sport.ui.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.miratix.sport.R;
import com.miratix.sport.widget.LoadingLayout;

public class FriendsFollowFragment_ViewBinding implements Unbinder {
  private FriendsFollowFragment target;

  /**
   * The tv_follow_change view, kept here so unbind can remove its click listener.
   */
  private View view2131296897;

  /**
   * The tv_follow_all view, kept here so unbind can remove its click listener.
   */
  private View view2131296896;

  @UiThread
  public FriendsFollowFragment_ViewBinding(final FriendsFollowFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception that Butterknife throws when the id is
    // missing or has the wrong type.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.layout_btn = Utils.findRequiredView(source, R.id.layout_btn, "field 'layout_btn'");
    // This view both fills a field and receives a click handler, so it is looked up once and
    // stored in the local view variable.
    view = Utils.findRequiredView(source, R.id.tv_follow_change, "field 'mTvFollowChange' and method 'onClick'");
    target.mTvFollowChange = Utils.castView(view, R.id.tv_follow_change, "field 'mTvFollowChange'", TextView.class);
    view2131296897 = view;
    // Butterknife's debouncing listener drops rapid repeat clicks before calling doClick, which
    // passes the clicked view on so onClick can tell the two buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow_all, "field 'mTvFollowAll' and method 'onClick'");
    target.mTvFollowAll = Utils.castView(view, R.id.tv_follow_all, "field 'mTvFollowAll'", TextView.class);
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsFollowFragment target = this.target;
    // Nulling the target on the first call turns a second unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.layout_btn = null;
    target.mTvFollowChange = null;
    target.mTvFollowAll = null;

    // Removing the listeners keeps the views from holding the fragment through the anonymous
    // classes.
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
  }
}
