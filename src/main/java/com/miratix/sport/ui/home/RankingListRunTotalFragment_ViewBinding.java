/*
 * Connects RankingListRunTotalFragment's annotated view fields to views in the inflated layout and
 * releases them again. The constructor looks up each id in source and casts it to the field's
 * type, failing with the field's name if a view is missing. unbind nulls the same fields and can
 * run only once.
 */
package com.miratix.sport.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.widget.LoadingLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankingListRunTotalFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value means the bindings were already released.
   */
  private RankingListRunTotalFragment target;

  @UiThread
  public RankingListRunTotalFragment_ViewBinding(RankingListRunTotalFragment target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutMy = Utils.findRequiredView(source, R.id.layout_my, "field 'mLayoutMy'");
    target.mCivMyAvatar = Utils.findRequiredViewAsType(source, R.id.civ_my_avatar, "field 'mCivMyAvatar'", CircleImageView.class);
    target.mTvMyNo = Utils.findRequiredViewAsType(source, R.id.tv_my_no, "field 'mTvMyNo'", TextView.class);
    target.mTvMyGradeName = Utils.findRequiredViewAsType(source, R.id.tv_my_grade_name, "field 'mTvMyGradeName'", TextView.class);
    target.mTvMyValue = Utils.findRequiredViewAsType(source, R.id.tv_my_value, "field 'mTvMyValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingListRunTotalFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;
    target.mLayoutMy = null;
    target.mCivMyAvatar = null;
    target.mTvMyNo = null;
    target.mTvMyGradeName = null;
    target.mTvMyValue = null;
  }
}
