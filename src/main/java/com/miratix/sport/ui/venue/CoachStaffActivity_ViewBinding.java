/*
 * Assigns CoachStaffActivity's three @BindView fields from the inflated view tree and clears them
 * again in unbind.
 */
package com.miratix.sport.ui.venue;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class CoachStaffActivity_ViewBinding extends ToolbarActivity_ViewBinding {

    private CoachStaffActivity activity;

    @UiThread
    public CoachStaffActivity_ViewBinding(CoachStaffActivity target, View source) {
        super(target, source);

        this.activity = target;

        // Each lookup is required and throws, naming the quoted field, if the id is absent or the
        // view has the wrong type.
        target.mContentView = Utils.findRequiredView(source, R.id.container, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CoachStaffActivity target = activity;
        // A second unbind throws; the activity's fields are cleared before the base binding is
        // unbound.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.mContentView = null;
        target.mLoadingLayout = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
