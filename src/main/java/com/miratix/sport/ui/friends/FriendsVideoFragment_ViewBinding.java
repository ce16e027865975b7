/*
 * Binds the four view fields of FriendsVideoFragment from a root view and clears them again. The
 * constructor looks up each id in source and fails if a required view is missing or has the wrong
 * type. unbind nulls the fields and may run once, because a second call throws
 * IllegalStateException.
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

public class FriendsVideoFragment_ViewBinding implements Unbinder {
    private FriendsVideoFragment target;

    @UiThread
    public FriendsVideoFragment_ViewBinding(FriendsVideoFragment target, View source) {
        this.target = target;

        target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendsVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail fast.
        this.target = null;

        target.mContentView = null;
        target.mLoadingLayout = null;
        target.refreshLayout = null;
        target.mRecyclerView = null;
    }
}
