/*
 * Finds the coach details views in the source view and assigns them to the activity's fields,
 * after the base binding has bound its own. unbind clears these fields and then lets the base
 * binding clear its own, and it may run only once.
 */
package com.miratix.sport.ui.venue;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;
import com.miratix.sport.widget.ThreeTwoRoundImageView;

/**
 * Binds the coach details views; any one missing from the layout fails at bind time with the
 * quoted field name.
 */
public class CoachStaffDetailsActivity_ViewBinding extends ToolbarActivity_ViewBinding {

    private CoachStaffDetailsActivity activity;

    @UiThread
    public CoachStaffDetailsActivity_ViewBinding(CoachStaffDetailsActivity target, View source) {
        super(target, source);

        this.activity = target;

        target.mContentView = Utils.findRequiredView(source, R.id.container, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ThreeTwoRoundImageView.class);
        target.mTvCoachType1 = Utils.findRequiredViewAsType(source, R.id.tv_coach_type1, "field 'mTvCoachType1'", TextView.class);
        target.mTvCoachType2 = Utils.findRequiredViewAsType(source, R.id.tv_coach_type2, "field 'mTvCoachType2'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        CoachStaffDetailsActivity target = activity;
        // A second unbind finds the target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The stored target is cleared before the fields, so any later call fails at the check
        // above.
        activity = null;

        target.mContentView = null;
        target.mLoadingLayout = null;
        target.mIvImage = null;
        target.mTvCoachType1 = null;
        target.mTvCoachType2 = null;
        target.mTvName = null;
        target.mTvIntroduce = null;
        target.mTvContent = null;

        // The base binding is cleared last, after this class's fields.
        super.unbind();
    }
}
