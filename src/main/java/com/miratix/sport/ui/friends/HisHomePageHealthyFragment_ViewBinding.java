/*
 * Binds the health fragment's six views from the given root to its fields and clears them in
 * unbind. Each lookup fails at once if the id is absent or the view is not of the stated class,
 * and the error message names the field. unbind nulls target first, so calling it twice throws
 * IllegalStateException. After unbind the fragment's view fields are null, and any later setText
 * or showError call on them would fail, so presenter replies must not arrive after it.
 */
package com.miratix.sport.ui.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.widget.LoadingLayout;

public class HisHomePageHealthyFragment_ViewBinding implements Unbinder {
    private HisHomePageHealthyFragment target;

    @UiThread
    public HisHomePageHealthyFragment_ViewBinding(HisHomePageHealthyFragment target, View source) {
        this.target = target;

        target.mContentView = Utils.findRequiredView(source, R.id.contentView, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mTvCurrentLv = Utils.findRequiredViewAsType(source, R.id.tv_current_lv, "field 'mTvCurrentLv'", TextView.class);
        target.mTvCurrentRank = Utils.findRequiredViewAsType(source, R.id.tv_current_rank, "field 'mTvCurrentRank'", TextView.class);
        target.mTvHealthyValue = Utils.findRequiredViewAsType(source, R.id.tv_healthy_value, "field 'mTvHealthyValue'", TextView.class);
        target.mTvCurrentHealthyTreeLanguage = Utils.findRequiredViewAsType(source, R.id.tv_current_healthy_tree_language, "field 'mTvCurrentHealthyTreeLanguage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HisHomePageHealthyFragment target = this.target;
        // A second unbind is an error rather than being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mLoadingLayout = null;
        target.mTvCurrentLv = null;
        target.mTvCurrentRank = null;
        target.mTvHealthyValue = null;
        target.mTvCurrentHealthyTreeLanguage = null;
    }
}
