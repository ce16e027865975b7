/*
 * Links RankingListHotMonthFragment's annotated fields to their views in the inflated layout. The
 * constructor finds the content view, loading layout, RecyclerView and the five views of the
 * user's own rank row, and unbind sets all of them back to null. Each lookup is required, so a
 * missing id stops binding with an exception instead of leaving a null field. unbind can run only
 * once per binding.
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

public class RankingListHotMonthFragment_ViewBinding implements Unbinder {
    private RankingListHotMonthFragment target;

    @UiThread
    public RankingListHotMonthFragment_ViewBinding(RankingListHotMonthFragment target, View source) {
        this.target = target;

        // mContentView and mLayoutMy are plain View fields, so they are looked up without a type
        // check; the other lookups also check the view's class.
        target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The rank-row views bound from here on are the ones showRankCard fills with the user's
        // avatar, position, grade name and value.
        target.mLayoutMy = Utils.findRequiredView(source, R.id.layout_my, "field 'mLayoutMy'");
        target.mCivMyAvatar = Utils.findRequiredViewAsType(source, R.id.civ_my_avatar, "field 'mCivMyAvatar'", CircleImageView.class);
        target.mTvMyNo = Utils.findRequiredViewAsType(source, R.id.tv_my_no, "field 'mTvMyNo'", TextView.class);
        target.mTvMyGradeName = Utils.findRequiredViewAsType(source, R.id.tv_my_grade_name, "field 'mTvMyGradeName'", TextView.class);
        target.mTvMyHot = Utils.findRequiredViewAsType(source, R.id.tv_my_hot, "field 'mTvMyHot'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingListHotMonthFragment target = this.target;
        // Calling unbind a second time throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, so none of the fragment's view
        // references outlive the binding.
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
