/*
 * Binds the fragment's @BindView fields to views in the inflated layout and clears them again. The
 * constructor looks up each id under source and assigns the matching field. unbind sets those same
 * fields back to null and can run only once per binding.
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

public class RankingListRunMonthFragment_ViewBinding implements Unbinder {
    private RankingListRunMonthFragment target;

    /**
     * Each lookup fails at once if the id is missing or has the wrong type, and the field
     * description in the message names the field that failed.
     */
    @UiThread
    public RankingListRunMonthFragment_ViewBinding(RankingListRunMonthFragment target, View source) {
        this.target = target;

        target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayoutMy = Utils.findRequiredView(source, R.id.layout_my, "field 'mLayoutMy'");
        target.mCivMyAvatar = Utils.findRequiredViewAsType(source, R.id.civ_my_avatar, "field 'mCivMyAvatar'", CircleImageView.class);
        target.mTvMyNo = Utils.findRequiredViewAsType(source, R.id.tv_my_no, "field 'mTvMyNo'", TextView.class);
        target.mTvMyGradeName = Utils.findRequiredViewAsType(source, R.id.tv_my_grade_name, "field 'mTvMyGradeName'", TextView.class);
        target.mTvMyValue = Utils.findRequiredViewAsType(source, R.id.tv_my_value, "field 'mTvMyValue'", TextView.class);
    }

    /**
     * Clearing target first makes a second call throw "Bindings already cleared." and leaves this
     * binding holding no fragment reference.
     */
    @Override
    @CallSuper
    public void unbind() {
        RankingListRunMonthFragment target = this.target;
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
