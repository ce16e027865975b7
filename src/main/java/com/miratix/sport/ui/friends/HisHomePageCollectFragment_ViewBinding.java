/*
 * Binds the three view fields of HisHomePageCollectFragment to views in its layout and clears them
 * on unbind. Each lookup throws if the id is missing or the type differs; content_view is bound as
 * a plain View. No listeners are attached, so unbind only nulls fields. A null target marks it as
 * already unbound, and a second call throws.
 */
package com.miratix.sport.ui.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.widget.LoadingLayout;

public class HisHomePageCollectFragment_ViewBinding implements Unbinder {
    private HisHomePageCollectFragment target;

    @UiThread
    public HisHomePageCollectFragment_ViewBinding(HisHomePageCollectFragment target, View source) {
        this.target = target;

        target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HisHomePageCollectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mLoadingLayout = null;
        target.mRecyclerView = null;
    }
}
