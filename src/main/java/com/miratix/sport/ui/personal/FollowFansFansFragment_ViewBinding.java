/*
 * Binds a FollowFansFansFragment to its inflated layout. The constructor looks up five required
 * views by id, stores them in the fragment's fields, and attaches debouncing click listeners to
 * tv_all_sel and tv_follow that both forward to the fragment's onClick. unbind undoes all of this
 * and can run only once: it clears target first, so a second call finds it null and throws.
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

public class FollowFansFansFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which treats null here as a sign of a repeated
     * call.
     */
    private FollowFansFansFragment target;

    /**
     * Both clickable views are kept so that unbind can remove their listeners.
     */
    private View view2131296809;
    private View view2131296875;

    @UiThread
    public FollowFansFansFragment_ViewBinding(final FollowFansFansFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredView call throws if the id is missing from source, and the quoted text
        // names the field in that error.
        target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayout = Utils.findRequiredView(source, R.id.layout, "field 'mLayout'");
        view = Utils.findRequiredView(source, R.id.tv_all_sel, "field 'mTvAllSel' and method 'onClick'");
        target.mTvAllSel = Utils.castView(view, R.id.tv_all_sel, "field 'mTvAllSel'", TextView.class);
        view2131296809 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_follow gets a listener but is not stored in any fragment field.
        view = Utils.findRequiredView(source, R.id.tv_follow, "method 'onClick'");
        view2131296875 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FollowFansFansFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mLoadingLayout = null;
        target.mRecyclerView = null;
        target.mLayout = null;
        target.mTvAllSel = null;

        // Setting the listeners to null drops the references the anonymous listener classes hold
        // to the fragment.
        view2131296809.setOnClickListener(null);
        view2131296809 = null;
        view2131296875.setOnClickListener(null);
        view2131296875 = null;
    }
}
