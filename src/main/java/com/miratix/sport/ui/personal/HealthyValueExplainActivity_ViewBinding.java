/*
 * Fills HealthyValueExplainActivity's four view fields from source after
 * ToolbarActivity_ViewBinding has bound its part. unbind nulls them before calling the parent's
 * unbind, and a second unbind throws.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class HealthyValueExplainActivity_ViewBinding extends ToolbarActivity_ViewBinding {

    private HealthyValueExplainActivity target30;

    @UiThread
    public HealthyValueExplainActivity_ViewBinding(HealthyValueExplainActivity target30, View source) {
        // The parent constructor runs before any of this class's lookups.
        super(target30, source);

        this.target30 = target30;

        target30.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target30.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        target30.mTvGetHealthyValue = Utils.findRequiredViewAsType(source, R.id.tv_get_healthy_value, "field 'mTvGetHealthyValue'", TextView.class);
        target30.mTvHealthyValueEffect = Utils.findRequiredViewAsType(source, R.id.tv_healthy_value_effect, "field 'mTvHealthyValueEffect'", TextView.class);
    }

    @Override
    public void unbind() {
        HealthyValueExplainActivity target = this.target30;
        // A repeated call is caught here, before super.unbind runs, so it changes nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target30 = null;

        target.mContentView = null;
        target.mLoadingLayout = null;
        target.mTvGetHealthyValue = null;
        target.mTvHealthyValueEffect = null;

        // Called only after this class's own fields are nulled.
        super.unbind();
    }
}
