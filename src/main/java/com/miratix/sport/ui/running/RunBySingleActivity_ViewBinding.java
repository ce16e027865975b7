/*
 * Binds RunBySingleActivity's fields to views in its layout and routes clicks on its suspend, end
 * and continue views to the activity's single onClick. The constructor looks up each required view
 * by id, casting it to the field's type where one is given. It also keeps the three clickable
 * views in its own fields so unbind can detach their listeners. unbind nulls every field the
 * constructor filled and may run only once.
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

public class RunBySingleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already
   * released.
   */
  private RunBySingleActivity target;

  /**
   * Held only so unbind can remove the click listener attached in the constructor. endView and
   * continueView serve the same purpose for their buttons.
   */
  private View suspendView;

  private View endView;

  private View continueView;

  @UiThread
  public RunBySingleActivity_ViewBinding(final RunBySingleActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with that id or the view is of another
    // type. The quoted text names the field in that error.
    target.mIvGpsStatus1 = Utils.findRequiredViewAsType(source, R.id.iv_gps_status1, "field 'mIvGpsStatus1'", ImageView.class);
    target.mIvGpsStatus2 = Utils.findRequiredViewAsType(source, R.id.iv_gps_status2, "field 'mIvGpsStatus2'", ImageView.class);
    target.mIvGpsStatus3 = Utils.findRequiredViewAsType(source, R.id.iv_gps_status3, "field 'mIvGpsStatus3'", ImageView.class);
    target.mTvNumber3 = Utils.findRequiredViewAsType(source, R.id.tv_number3, "field 'mTvNumber3'", TextView.class);
    target.mTvNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_number2, "field 'mTvNumber2'", TextView.class);
    target.mTvNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_number1, "field 'mTvNumber1'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mLayout = Utils.findRequiredView(source, R.id.layout, "field 'mLayout'");
    target.mTvKilometre = Utils.findRequiredViewAsType(source, R.id.tv_kilometre, "field 'mTvKilometre'", TextView.class);
    target.mLayout1 = Utils.findRequiredView(source, R.id.layout1, "field 'mLayout1'");
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    target.mLayout2 = Utils.findRequiredView(source, R.id.layout2, "field 'mLayout2'");
    target.mTvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'mTvUseTime'", TimeTextView.class);
    target.mLayout3 = Utils.findRequiredView(source, R.id.layout3, "field 'mLayout3'");
    target.mTvConsume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'mTvConsume'", TextView.class);
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
    // The lookup and the cast are split so the one view both fills mTvSuspend and receives the
    // click listener. The end and continue buttons below follow the same steps.
    view = Utils.findRequiredView(source, R.id.tv_suspend, "field 'mTvSuspend' and method 'onClick'");
    target.mTvSuspend = Utils.castView(view, R.id.tv_suspend, "field 'mTvSuspend'", TextView.class);
    suspendView = view;
    // The debouncing listener ignores repeat clicks in quick succession. All three buttons call
    // the same onClick, which has to tell them apart by view id.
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
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunBySingleActivity target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind throw instead of
    // clearing the fields again.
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

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // released activity.
    suspendView.setOnClickListener(null);
    suspendView = null;
    endView.setOnClickListener(null);
    endView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
