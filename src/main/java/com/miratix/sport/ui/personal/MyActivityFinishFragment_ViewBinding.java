/*
 * Fills MyActivityFinishFragment's container, loading layout and recycler view fields from the
 * fragment's inflated view. unbind nulls those fields again, so the fragment no longer holds those
 * views afterwards.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.widget.LoadingLayout;

public class MyActivityFinishFragment_ViewBinding implements Unbinder {
    private MyActivityFinishFragment target;

    @UiThread
    public MyActivityFinishFragment_ViewBinding(MyActivityFinishFragment source, View view){
        this.target = source;

        // findRequiredView throws if the id is absent from the layout. The AsType variants below
        // also check the view's class.
        source.mContentView = Utils.findRequiredView(view, R.id.container, "field 'mContentView'");
        source.mLoadingLayout = Utils.findRequiredViewAsType(view, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        source.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind(){
        MyActivityFinishFragment source = this.target;
        // Unbinding twice throws rather than being ignored.
        if (source == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before the fields, so the check above catches any later unbind call.
        this.target = null;

        source.mContentView = null;
        source.mLoadingLayout = null;
        source.mRecyclerView = null;
    }
}
