/*
 * Connects CollectTopicActivity's annotated fields and its onClick handler to the inflated views,
 * and releases them again. The constructor looks up each required view by id, stores it in the
 * activity's field, and gives the select-all and delete views debouncing listeners that forward
 * taps to onClick. unbind clears those fields and listeners, after which the binding cannot be
 * used again.
 */
package com.miratix.sport.ui.friends;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class CollectTopicActivity_ViewBinding extends ToolbarActivity_ViewBinding {

    private CollectTopicActivity activity;

    /**
     * Kept so unbind can remove the click listeners it attached.
     */
    private View selectAllView, deleteView;

    @UiThread
    public CollectTopicActivity_ViewBinding(final CollectTopicActivity target, View source) {
        super(target, source);
        this.activity = target;

        target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayout = Utils.findRequiredView(source, R.id.layout, "field 'mLayout'");
        // One lookup serves both the mTvAllSel field and the onClick listener, so the same view is
        // cast and then reused.
        View view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'mTvAllSel' and method 'onClick'");
        target.mTvAllSel = Utils.castView(view, R.id.tv_all_select, "field 'mTvAllSel'", TextView.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        CollectTopicActivity target = activity;
        // A second unbind fails here, because activity is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.mContentView = null;
        target.mLoadingLayout = null;
        target.mRecyclerView = null;
        target.mLayout = null;
        target.mTvAllSel = null;

        // Listeners are removed so the detached views no longer reference the activity.
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;

        super.unbind();
    }
}
