/*
 * Connects OriginateRunActivity's bound fields and its onClick handler to views in the given
 * layout, and fills target.text with the agreement string. Each required view is found by id and
 * cast, and a missing view or a wrong type throws with a message naming the field. Seven views get
 * debounced click listeners that all forward to target.onClick, which tells them apart by id. The
 * super constructor binds the toolbar views first. unbind reverses everything and then lets the
 * superclass clear its own part.
 */
package com.miratix.sport.ui.running;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.ThreeTwoImageView;

public class OriginateRunActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    /**
     * Cleared in unbind; a second unbind finds it null and throws.
     */
    private OriginateRunActivity target;

    /**
     * Listener views are kept so unbind can detach them; the start-time, end-time, mileage,
     * run-type and submit views have no field in the activity.
     */
    private View runBgView;
    private View detailsDescribeView;
    private View startTimeView;
    private View endTimeView;
    private View mileageView;
    private View runTypeView;
    private View submitView;

    @UiThread
    public OriginateRunActivity_ViewBinding(OriginateRunActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The description string only appears in the exception message when the view is missing or
        // has the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_run_bg, "field 'mIvRunBg' and method 'onClick'");
        target.mIvRunBg = Utils.castView(view, R.id.iv_run_bg, "field 'mIvRunBg'", ThreeTwoImageView.class);
        runBgView = view;
        // Debouncing drops a second click that arrives before the listener re-enables itself, so a
        // quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtRunTitle = Utils.findRequiredViewAsType(source, R.id.et_run_title, "field 'mEtRunTitle'", EditText.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        target.mTvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'mTvMileage'", TextView.class);
        target.mTvOriginateAddress = Utils.findRequiredViewAsType(source, R.id.tv_originate_address, "field 'mTvOriginateAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_details_describe, "field 'mTvDetailsDescribe' and method 'onClick'");
        target.mTvDetailsDescribe = Utils.castView(view, R.id.tv_details_describe, "field 'mTvDetailsDescribe'", TextView.class);
        detailsDescribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'mCbAgreement'", CheckBox.class);
        target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
        // Method-only binding: the layout is looked up just to attach the click forwarder.
        view = Utils.findRequiredView(source, R.id.layout_start_time, "method 'onClick'");
        startTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_end_time, "method 'onClick'");
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_mileage, "method 'onClick'");
        mileageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.number, "method 'onClick'");
        runTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Resolved from the layout's context and set before initData reads text to build the
        // agreement span.
        Context context = source.getContext();
        target.text = context.getResources().getString(R.string.agree_agreement);
    }

    @Override
    public void unbind() {
        OriginateRunActivity target = this.target;
        // Guards against unbinding twice, which would otherwise fail later on the already-nulled
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvRunBg = null;
        target.mEtRunTitle = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.mTvMileage = null;
        target.mTvOriginateAddress = null;
        target.mTvDetailsDescribe = null;
        target.mCbAgreement = null;
        target.mTvAgreement = null;

        // Removing the listeners drops the anonymous classes that reference target, so the views
        // no longer hold the activity.
        runBgView.setOnClickListener(null);
        runBgView = null;
        detailsDescribeView.setOnClickListener(null);
        detailsDescribeView = null;
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        mileageView.setOnClickListener(null);
        mileageView = null;
        runTypeView.setOnClickListener(null);
        runTypeView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        // Called last, after this class has cleared its own fields and listeners, so the toolbar
        // bindings are released after them.
        super.unbind();
    }
}
