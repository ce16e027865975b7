/*
 * Assigns the three required views of LevelRuleExplainActivity from the inflated layout and clears
 * them in unbind. The class sets no click listeners, so unbind only nulls fields before releasing
 * the parent binding.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class LevelRuleExplainActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private LevelRuleExplainActivity target;

    @UiThread
    public LevelRuleExplainActivity_ViewBinding(final LevelRuleExplainActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing, naming the field in the error.
        target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadinglayout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        LevelRuleExplainActivity target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mLoadingLayout = null;
        target.mTvContent = null;

        super.unbind();
    }
}
