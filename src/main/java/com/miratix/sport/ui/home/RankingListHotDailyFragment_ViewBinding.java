/*
 * Assigns the fragment's content, loading, list and my-rank view fields from views under the given
 * root, and clears them on unbind. The top-three header views are not bound here; initHeaderView
 * finds them in its separately inflated layout.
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

public class RankingListHotDailyFragment_ViewBinding implements Unbinder {
  private RankingListHotDailyFragment target;

  @UiThread
  public RankingListHotDailyFragment_ViewBinding(RankingListHotDailyFragment target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing under source or the view has the wrong type, so a
    // layout edit that drops one of these views fails at bind time rather than on first use.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutMy = Utils.findRequiredView(source, R.id.layout_my, "field 'mLayoutMy'");
    target.mCivMyAvatar = Utils.findRequiredViewAsType(source, R.id.civ_my_avatar, "field 'mCivMyAvatar'", CircleImageView.class);
    target.mTvMyNo = Utils.findRequiredViewAsType(source, R.id.tv_my_no, "field 'mTvMyNo'", TextView.class);
    target.mTvMyGradeName = Utils.findRequiredViewAsType(source, R.id.tv_my_grade_name, "field 'mTvMyGradeName'", TextView.class);
    target.mTvMyHot = Utils.findRequiredViewAsType(source, R.id.tv_my_hot, "field 'mTvMyHot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingListHotDailyFragment target = this.target;
    // A second unbind throws, because the first call drops the target reference before it clears
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;
    target.mLayoutMy = null;
    target.mCivMyAvatar = null;
    target.mTvMyNo = null;
    target.mTvMyGradeName = null;
    target.mTvMyHot = null;
  }
}
