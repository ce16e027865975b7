/*
 * Binds RunManySuccessActivity's annotated fields to views in its layout. It also routes clicks on
 * the activity-detail and ranking-list views to the activity's onClick. Those two views get no
 * fields of their own in the activity, so this class keeps them itself for unbind, which clears
 * the listeners and nulls every bound field once.
 */
package com.miratix.sport.ui.running;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.miratix.sport.R;

public class RunManySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already
   * released.
   */
  private RunManySuccessActivity target;

  /**
   * Held only so unbind can detach the listener; the activity has no field for this view.
   * rankingListView is kept for the same reason.
   */
  private View activityDetailView;

  private View rankingListView;

  @UiThread
  public RunManySuccessActivity_ViewBinding(final RunManySuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // naming the field in the message.
    target.mViewGroupContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewGroupContainer'", ViewGroup.class);
    target.mScreenShotView = Utils.findRequiredView(source, R.id.screen_shot, "field 'mScreenShotView'");
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvKilometre = Utils.findRequiredViewAsType(source, R.id.tv_kilometre, "field 'mTvKilometre'", TextView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    target.mTvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'mTvUseTime'", TextView.class);
    target.mTvConsume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'mTvConsume'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    // The lookup is only for the click listener, so the view is not cast or stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_activity_detail, "method 'onClick'");
    activityDetailView = view;
    // Both views call the same onClick, which tells them apart by id. The debouncing listener
    // ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ranking_list, "method 'onClick'");
    rankingListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RunManySuccessActivity target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind throw instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewGroupContainer = null;
    target.mScreenShotView = null;
    target.mStatusBar = null;
    target.toolbar = null;
    target.mIvAvatar = null;
    target.mTvKilometre = null;
    target.mTvNickName = null;
    target.mTvDate = null;
    target.mTvSpeed = null;
    target.mTvUseTime = null;
    target.mTvConsume = null;
    target.mapView = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    activityDetailView.setOnClickListener(null);
    activityDetailView = null;
    rankingListView.setOnClickListener(null);
    rankingListView = null;
  }
}
