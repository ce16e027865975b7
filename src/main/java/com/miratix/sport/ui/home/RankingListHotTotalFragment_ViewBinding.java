/*
 * Binds the fragment's eight @BindView fields from a root view and clears them again in unbind.
 * The constructor looks up each id with ButterKnife's Utils, which throws when a required view is
 * absent or has the wrong type, and unbind sets every one of those fields back to null.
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

public class RankingListHotTotalFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its being null is what marks the bindings as
     * cleared.
     */
    private RankingListHotTotalFragment target;

    @UiThread
    public RankingListHotTotalFragment_ViewBinding(RankingListHotTotalFragment target, View source) {
        this.target = target;

        target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayoutMy = Utils.findRequiredView(source, R.id.layout_my, "field 'mLayoutMy'");
        target.mCivMyAvatar = Utils.findRequiredViewAsType(source, R.id.civ_my_avatar, "field 'mCivMyAvatar'", CircleImageView.class);
        target.mTvMyNo = Utils.findRequiredViewAsType(source, R.id.tv_my_no, "field 'mTvMyNo'", TextView.class);
        target.mTvMyGradeName = Utils.findRequiredViewAsType(source, R.id.tv_my_grade_name, "field 'mTvMyGradeName'", TextView.class);
        target.mTvMyHot = Utils.findRequiredViewAsType(source, R.id.tv_my_hot, "field 'mTvMyHot'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingListHotTotalFragment target = this.target;
        // A second unbind throws, because the first one has already cleared target; target is
        // nulled before the fields so the binder no longer holds the fragment.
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
