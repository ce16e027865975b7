/*
 * Wires three views of MyMessageDetailsActivity into its fields after the superclass binding has
 * run. It uses ButterKnife lookups that throw if an id is missing or the view has the wrong type.
 * unbind undoes this in reverse order: the fields first, then the superclass.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class MyMessageDetailsActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private MyMessageDetailsActivity target;

    @UiThread
    public MyMessageDetailsActivity_ViewBinding(MyMessageDetailsActivity target, 
            View source) {
        super(target, source);

        this.target = target;

        target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyMessageDetailsActivity target = this.target;
        // The target reference doubles as a bound flag, so a second unbind fails here instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mLoadingLayout = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
