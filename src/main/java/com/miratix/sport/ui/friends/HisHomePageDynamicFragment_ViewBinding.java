/*
 * Finds the dynamic fragment's three views in the given root view and stores them in its fields,
 * then clears them in unbind. Each lookup fails at once if the id is missing or the view has the
 * wrong type. unbind nulls target first, so a second call throws.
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

public class HisHomePageDynamicFragment_ViewBinding implements Unbinder {
    private HisHomePageDynamicFragment target;

    @UiThread
    public HisHomePageDynamicFragment_ViewBinding(HisHomePageDynamicFragment target, View source) {
        this.target = target;

        target.mContentView = Utils.findRequiredView(source, R.id.contentView, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HisHomePageDynamicFragment target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mLoadingLayout = null;
        // After this the fragment's view fields are null and must not be touched.
        target.mRecyclerView = null;
    }
}
