/*
 * Connects the activity's annotated view fields to views in the inflated layout and clears them
 * again. The constructor looks up each view by id through ButterKnife's Utils, which fails if a
 * required view is missing. unbind nulls the same fields and then lets the base binding clear its
 * own.
 */
package com.miratix.sport.ui.running;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class RunRankingListActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private RunRankingListActivity target;

  @UiThread public RunRankingListActivity_ViewBinding(RunRankingListActivity target, View source) {
    super(target, source);
    this.target = target;
    target.mContentView = Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutMy = Utils.findRequiredView(source, R.id.layout_my, "field 'mLayoutMy'");
    target.mCivMyAvatar = Utils.findRequiredViewAsType(source, R.id.civ_my_avatar, "field 'mCivMyAvatar'", CircleImageView.class);
    target.mTvMyNo = Utils.findRequiredViewAsType(source, R.id.tv_my_no, "field 'mTvMyNo'", TextView.class);
    target.mTvMySpeed = Utils.findRequiredViewAsType(source, R.id.tv_my_speed, "field 'mTvMySpeed'", TextView.class);
  }

  @Override public void unbind() {
    RunRankingListActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;
    target.mLayoutMy = null;
    target.mCivMyAvatar = null;
    target.mTvMyNo = null;
    target.mTvMySpeed = null;

    // The subclass fields are cleared before the base binding clears the toolbar fields.
    super.unbind();
  }
}
