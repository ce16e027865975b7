/*
 * Connects RunByManyActivity's fields to views in the given layout: three GPS status icons, three
 * number labels, distance, speed, time and consumption labels with their layouts, a lock icon and
 * a MapView. Five views (suspend, end, continue, left and right buttons) get debounced listeners
 * that forward to target.onClick. It implements Unbinder directly with no superclass, so unbind
 * clears every field and listener itself. @CallSuper makes any subclass override of unbind call
 * this one.
 */
package com.miratix.sport.ui.running;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.miratix.sport.R;
import com.miratix.sport.widget.TimeTextView;

public class RunByManyActivity_ViewBinding implements Unbinder {
    private RunByManyActivity target;

    private View leftButtonView;
    private View rightButtonView;
    private View suspendView;
    private View endView;
    private View continueView;

    @UiThread
    public RunByManyActivity_ViewBinding(RunByManyActivity target, View source) {
        // Kept until unbind nulls it; a second unbind then throws.
        this.target = target;

        View view;
        // A view that is missing or of the wrong type throws IllegalStateException with the field
        // name given here.
        target.mIvGpsStatus1 = Utils.findRequiredViewAsType(source, R.id.iv_gps_status_1, "field 'mIvGpsStatus1'", ImageView.class);
        target.mIvGpsStatus2 = Utils.findRequiredViewAsType(source, R.id.iv_gps_status_2, "field 'mIvGpsStatus2'", ImageView.class);
        target.mIvGpsStatus3 = Utils.findRequiredViewAsType(source, R.id.iv_gps_status_3, "field 'mIvGpsStatus3'", ImageView.class);
        target.mTvNumber3 = Utils.findRequiredViewAsType(source, R.id.tv_number_3, "field 'mTvNumber3'", TextView.class);
        target.mTvNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_number_2, "field 'mTvNumber2'", TextView.class);
        target.mTvNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_number_1, "field 'mTvNumber1'", TextView.class);
        // These fields are bound as plain View, so no cast is done.
        target.mView = Utils.findRequiredView(source, R.id.tv_pause, "field 'mView'");
        target.mLayout = Utils.findRequiredView(source, R.id.layout, "field 'mLayout'");
        target.mTvKilometre = Utils.findRequiredViewAsType(source, R.id.tv_kilometre, "field 'mTvKilometre'", TextView.class);
        target.mLayout1 = Utils.findRequiredView(source, R.id.layout_1, "field 'mLayout1'");
        target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
        target.mLayout2 = Utils.findRequiredView(source, R.id.layout_2, "field 'mLayout2'");
        // Cast to TimeTextView; the layout must use that class at this id.
        target.mTvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'mTvUseTime'", TimeTextView.class);
        target.mLayout3 = Utils.findRequiredView(source, R.id.layout_3, "field 'mLayout3'");
        target.mTvConsume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'mTvConsume'", TextView.class);
        target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
        // Both a field and a click target: the single lookup is cast for the field and also kept
        // for the listener.
        view = Utils.findRequiredView(source, R.id.tv_suspend, "field 'mTvSuspend' and method 'onClick'");
        target.mTvSuspend = Utils.castView(view, R.id.tv_suspend, "field 'mTvSuspend'", TextView.class);
        suspendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end, "field 'mTvEnd' and method 'onClick'");
        target.mTvEnd = Utils.castView(view, R.id.tv_end, "field 'mTvEnd'", TextView.class);
        endView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_continue, "field 'mTvContinue' and method 'onClick'");
        target.mTvContinue = Utils.castView(view, R.id.tv_continue, "field 'mTvContinue'", TextView.class);
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        // The left and right buttons have no field; only their listener views are stored for
        // unbind.
        view = Utils.findRequiredView(source, R.id.left_button, "method 'onClick'");
        leftButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_button, "method 'onClick'");
        rightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RunByManyActivity target = this.target;
        // Fails fast on a second unbind, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvGpsStatus1 = null;
        target.mIvGpsStatus2 = null;
        target.mIvGpsStatus3 = null;
        target.mTvNumber3 = null;
        target.mTvNumber2 = null;
        target.mTvNumber1 = null;
        target.mView = null;
        target.mLayout = null;
        target.mTvKilometre = null;
        target.mLayout1 = null;
        target.mTvSpeed = null;
        target.mLayout2 = null;
        target.mTvUseTime = null;
        target.mLayout3 = null;
        target.mTvConsume = null;
        target.mIvLock = null;
        target.mTvSuspend = null;
        target.mTvEnd = null;
        target.mTvContinue = null;
        target.mapView = null;

        // Detaching the listeners stops the views from keeping the activity reachable through
        // target after unbind.
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
        suspendView.setOnClickListener(null);
        suspendView = null;
        endView.setOnClickListener(null);
        endView = null;
        continueView.setOnClickListener(null);
        continueView = null;
    }
}
