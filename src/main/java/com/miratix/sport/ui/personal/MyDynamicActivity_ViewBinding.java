/*
 * Binds MyDynamicActivity's three view fields to the views with ids content, loading and
 * recyclerview in the source view, after the superclass binds the toolbar. Each lookup fails at
 * bind time if its id is missing from the layout. unbind nulls the fields before the superclass
 * clears its own, and a second unbind throws because target is already cleared.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class MyDynamicActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private MyDynamicActivity target;

    @UiThread
    public MyDynamicActivity_ViewBinding(MyDynamicActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mContentView = Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyDynamicActivity target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mLoadingLayout = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
