/*
 * Links each bound field of the activity to its view by id, using helpers that fail with the named
 * field when a view is missing or of the wrong type. unbind reverses this by clearing the stored
 * target and every bound field, and rejects a second call.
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
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.miratix.sport.R;

public class RunSingleSuccessActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards, which marks the bindings as cleared.
     */
    private RunSingleSuccessActivity target;

    @UiThread
    public RunSingleSuccessActivity_ViewBinding(RunSingleSuccessActivity target, View source) {
        this.target = target;

        // The string names the field in the error raised when the view is missing.
        target.mViewGroupContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewGroupContainer'", ViewGroup.class);
        target.mScreenShotView = Utils.findRequiredView(source, R.id.screen_shot_view, "field 'mScreenShotView'");
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvKilometre = Utils.findRequiredViewAsType(source, R.id.tv_kilometre, "field 'mTvKilometre'", TextView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
        target.mTvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'mTvUseTime'", TextView.class);
        target.mTvConsume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'mTvConsume'", TextView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RunSingleSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a failure while nulling fields still counts as unbound.
        this.target = null;

        // Dropping every view reference lets the views be collected even while the activity object
        // is still reachable.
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
    }
}
