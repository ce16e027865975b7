/*
 * Connects FollowFansFollowFragment to its layout. The constructor stores five required views in
 * the fragment's fields and gives tv_all_sel and tv_cancel_follow debouncing listeners that call
 * the fragment's onClick. onClick then switches on the view id to select all rows or open the
 * cancel dialog. unbind nulls those fields, removes both listeners, and throws if it is called a
 * second time.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.widget.LoadingLayout;

public class FollowFansFollowFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared at the start of unbind, which lets a repeated unbind be
     * detected.
     */
    private FollowFansFollowFragment target;

    private View view2131296809;
    private View view2131296820;

    @UiThread
    public FollowFansFollowFragment_ViewBinding(final FollowFansFollowFragment target, View source) {
        this.target = target;

        View view;
        target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayout = Utils.findRequiredView(source, R.id.layout, "field 'mLayout'");
        // This one lookup serves both the mTvAllSel field and the click binding: the view is
        // fetched once and then cast to TextView.
        view = Utils.findRequiredView(source, R.id.tv_all_sel, "field 'mTvAllSel' and method 'onClick'");
        target.mTvAllSel = Utils.castView(view, R.id.tv_all_sel, "field 'mTvAllSel'", TextView.class);
        view2131296809 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_cancel_follow has a click binding but no field in the fragment.
        view = Utils.findRequiredView(source, R.id.tv_cancel_follow, "method 'onClick'");
        view2131296820 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FollowFansFollowFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mLoadingLayout = null;
        target.mRecyclerView = null;
        target.mLayout = null;
        target.mTvAllSel = null;

        // Removing the listeners drops the references the anonymous classes hold to target.
        view2131296809.setOnClickListener(null);
        view2131296809 = null;
        view2131296820.setOnClickListener(null);
        view2131296820 = null;
    }
}
