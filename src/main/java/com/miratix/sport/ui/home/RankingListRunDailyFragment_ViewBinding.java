/*
 * Binds the daily ranking fragment's annotated view fields to views found by ID in the given root.
 * unbind then nulls them all. A missing view, or one of the wrong type, makes the constructor fail
 * with a message naming the field.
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

public class RankingListRunDailyFragment_ViewBinding implements Unbinder {
  private RankingListRunDailyFragment target;

  @UiThread
  public RankingListRunDailyFragment_ViewBinding(RankingListRunDailyFragment target, View source) {
    this.target = target;

    // The content and my-row views are looked up untyped; the rest are cast to the declared widget
    // types.
    target.mContentView = Utils.findRequiredView(source, R.id.layout_content, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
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
    RankingListRunDailyFragment target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference to the fragment before clearing its fields, so this binding cannot touch
    // it again.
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
