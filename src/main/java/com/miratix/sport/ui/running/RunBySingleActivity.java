/*
 * Runs a single outdoor run: after a 3-2-1 countdown it starts the timer and takes location fixes
 * every 4 seconds, adding each fix that moved more than 8 meters to the open segment and drawing
 * it as a polyline. Pausing closes the open segment into the list of finished segments, and every
 * accepted fix recomputes distance, pace and calories from all of them. Ending a run long and far
 * enough captures the map, saves it as a PNG and passes the encoded path and stats to the publish
 * presenter. The presenter's callbacks show a loading dialog, a retry dialog or the success
 * screen. A nested sensor listener turns the location marker toward the device heading.
 */
package com.miratix.sport.ui.running;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.miratix.sport.R;
import com.miratix.sport.amap.PathConverter;
import com.miratix.sport.amap.PathRecord;
import com.miratix.sport.base.BaseActivity;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.dialog.running.RetryDialog;
import com.miratix.sport.dialog.running.RunningDialog;
import com.miratix.sport.callback.event.upload.PostPublishPresenterContract;
import com.miratix.sport.presenter.PostPublishPresenter;
import com.miratix.sport.run.view.RunPromptView;
import com.miratix.sport.util.ImageUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.TimeTextView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 跑步运动实现类
 */

public class RunBySingleActivity extends BaseActivity implements RunPromptView, AMapLocationListener, RunningDialog.RunningListener, RetryDialog.RetryListener {
    @BindView(R.id.layout_location_signal_1)
    ImageView mIvGpsStatus1;
    @BindView(R.id.layout_location_signal_2)
    ImageView mIvGpsStatus2;
    @BindView(R.id.layout_location_signal_3)
    ImageView mIvGpsStatus3;
    @BindView(R.id.layout_central_distance_number)
    TextView mTvKilometre;
    @BindView(R.id.layout_central_statistics_use_time)
    TimeTextView mTvUseTime;
    @BindView(R.id.layout_statistics_calorie_number)
    TextView mTvConsume;
    @BindView(R.id.layout_central_speed_number)
    TextView mTvSpeed;
    @BindView(R.id.iv_run_lock)
    ImageView mIvLock;
    @BindView(R.id.tv_single_suspend)
    TextView mTvSuspend;
    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.layout_number_1)
    TextView mTvNumber1;
    @BindView(R.id.layout_number_2)
    TextView mTvNumber2;
    @BindView(R.id.layout_number_3)
    TextView mTvNumber3;
    @BindView(R.id.layout_end)
    View mLayout;
    @BindView(R.id.layout_distance)
    View mLayout1;
    @BindView(R.id.layout_calorie)
    View mLayout2;
    @BindView(R.id.layout_speed)
    View mLayout3;
    @BindView(R.id.tv_single_end)
    TextView mTvEnd;
    @BindView(R.id.tv_single_continue)
    TextView mTvContinue;
    @BindView(R.id.layout_number_backgroud)
    View mView;

    private AMap aMap;
    /**
     * True until the first good fix arrives. That fix places the marker and centres the camera,
     * whether or not the run has started.
     */
    private boolean firstFix = true;
    private Marker locationMarker;
    private Handler handler = new Handler();
    private PolylineOptions trackOptions;
    private Polyline trackPolyline;
    private boolean isRunning;
    private AMapLocationClient locationClient;
    /**
     * Open segment: the fixes accepted since the run started or last resumed. resetTrack moves it
     * into segments when paused.
     */
    private List<AMapLocation> points = new ArrayList<>();
    /**
     * Finished segments, one per stretch between pauses. Only stretches with at least two fixes
     * are kept, so each one adds at least one leg of distance.
     */
    private List<List<AMapLocation>> segments = new ArrayList<>();

    /**
     * Lets only the first onResume start the countdown, so coming back from the background does
     * not replay it.
     */
    private boolean resumed = true;
    private NotificationManager notificationManager = null;
    /**
     * Set once the notification channel is registered, so later calls on this instance skip
     * creating it again.
     */
    boolean channelCreated = false;  //通知渠道

    /**
     * Builds the notification the location client needs for background location. From Android O a
     * builder must name a channel, so a channel whose id is the package name is created first;
     * older versions use the builder without a channel.
     */
    private Notification createNotification() {
        String CHANNEL_ONE_ID = getPackageName();  //渠道Id
        String CHANNEL_ONE_NAME = "BackgroundLocation"; //渠道name
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (!channelCreated) {
                //创建通知渠道
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
                channelCreated = true;
            }
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID);
            builder.setSmallIcon(R.drawable.ic_perm_scan_wifi)
                    .setContentTitle(getString(R.string.amap_running))
                    .setContentText("正在记录您的位置信息")
                    .setWhen(System.currentTimeMillis());
            Notification notification = builder.build();
            return notification;
        } else {
            Notification.Builder builder = new Notification.Builder(getApplicationContext());
            builder.setSmallIcon(R.drawable.ic_perm_scan_wifi)
                    .setContentTitle(getString(R.string.amap_running))
                    .setContentText("正在记录您的位置信息")
                    .setWhen(System.currentTimeMillis());
            return builder.build();
        }
    }

    /**
     * Last accepted position, used by the 8 meter movement filter. Cleared on pause so the first
     * fix after resuming starts a new stretch instead of being measured from the pause point.
     */
    private LatLng lastLatLng;
    private RunningDialog runningDialog;
    private RetryDialog retryDialog;
    /**
     * Total run distance in meters, as returned by AMapUtils.calculateLineDistance. It is cached
     * by updateStats and read by the end check, pace, calories and the saved record.
     */
    private float totalDistance;
    private String pace;
    private String startTime;
    private int calories;
    private PathRecord pathRecord;
    private float weight;
    private LoadingDialog loadingDialog;
    /**
     * Throttles the pause toast. It stays true for 3 seconds after a toast is shown, so pausing
     * again quickly does not stack toasts.
     */
    private boolean toastShown;
    private PostPublishPresenterContract presenter;
    private OrientationListener orientationListener;

    // 中心部分开始运动按钮
    @OnClick({R.id.tv_single_suspend, R.id.tv_single_continue, R.id.tv_single_end})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_suspend:
                // 暂停运动
                suspendRun();
                break;
            case R.id.tv_continue:
                // 继续运动
                startRun();
                break;
            case R.id.tv_end:
                // 结束运动
                onEndClick();
                break;
        }
    }

    //运动开始按钮点击事件
    private void startRun() {
        // Resumes after a pause: the timer restarts, the continue button is disabled against a
        // second tap while the buttons animate away, and new fixes count again.
        mTvUseTime.start();
        mTvContinue.setEnabled(false);
        playHideSequence();
        isRunning = true;

    }

    /**
     * 更新运动轨迹
     */
    private void updateTrack() {
        // A line needs two points. The polyline is created on the first update that has two, and
        // later updates replace its points.
        if (trackOptions.getPoints().size() > 1) {
            if (trackPolyline == null) {
                // resetTrack clears this reference on pause, so the next stretch after resuming
                // gets its own polyline and the earlier one stays drawn on the map.
                trackPolyline = aMap.addPolyline(trackOptions);
            } else {
                trackPolyline.setPoints(trackOptions.getPoints());
            }
        }
    }

    /**
     * 结束运动
     */
    private void onEndClick() {
        // Saving needs both conditions. For example, a duration of 90 with 150 meters fails the
        // distance test and opens the running dialog instead; that dialog's onConfirm closes the
        // screen.
        if (getElapsedTime() >= 60 && !(totalDistance < 200)) {
            ///截取地图快照
            saveMapScreenshot();
        } else {
            showRunningDialog();
        }
    }

    /**
     * 格式化配速
     */
    private String formatPace() {
        // Rounds the duration, read as seconds divided into minutes, to two decimals by formatting
        // and parsing back. For example, 1530 becomes "25.50", which is 25.5. Locale.CHINA keeps
        // '.' as the decimal point, so the parse and the later split on "." both work.
        float timeMinutes = Float.parseFloat(String.format(Locale.CHINA, "%.2f", mTvUseTime.getDuration() / 60.0f));
        float distanceKilometre = Float.parseFloat(String.format(Locale.CHINA, "%.2f", totalDistance / 1000.0f));
        // If either value rounds to zero, there is no pace to compute and no division by zero;
        // this covers under 0.6 seconds or under 5 meters.
        if (timeMinutes == 0.0f || distanceKilometre == 0.0f) {
            return "00' 00\"";
        }
        // Minutes per kilometre with three decimals. The part before the point becomes minutes,
        // and the three fractional digits are read as thousandths of a minute.
        String paceString = String.format(Locale.CHINA, "%.3f", (timeMinutes / distanceKilometre));
        String[] splitPaceString = paceString.split("\\.");
        int minute = Integer.parseInt(splitPaceString[0]);
        int second = Integer.parseInt(splitPaceString[1]);
        String mString = "";
        String sString = "";
        if (minute >= 10) {
            mString = String.valueOf(minute);
        } else {
            mString = "0" + minute;
        }

        // Turns thousandths of a minute into seconds. For example, 26.00 min / 5.00 km = 5.2 gives
        // "5.200": minute 5, fraction 200, and 200 / 1000 * 60 = 12, so the result is "05' 12\"".
        int mSecond = (int) (second / 1000.0f * 60.0f);
        if (mSecond >= 10) {
            sString = String.valueOf(mSecond);
        } else {
            sString = "0" + mSecond;
        }
        return String.format(Locale.CHINA, "%s' %s\"", mString, sString);
    }

    @SuppressLint("SimpleDateFormat")
    private String currentTimeString() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    private float totalDistance() {
        return segmentsDistance() + pointsDistance();
    }

    /**
     * Sums leg lengths over every finished segment. Legs never cross segment boundaries, so the
     * distance covered during a pause is not counted.
     */
    private float segmentsDistance() {
        if (segments == null || segments.size() == 0) {
            return 0;
        }
        float distance = 0;
        for (int j = 0; j < segments.size(); j++) {
            List<AMapLocation> pointList = segments.get(j);
            // size() - 1 legs per segment; a list with one point adds nothing.
            for (int i = 0; i < pointList.size() - 1; i++) {
                LatLng start = new LatLng(pointList.get(i).getLatitude(), pointList.get(i).getLongitude());
                LatLng end = new LatLng(pointList.get(i + 1).getLatitude(), pointList.get(i + 1).getLongitude());
                distance = distance + AMapUtils.calculateLineDistance(start, end);
            }
        }
        return distance;
    }

    private float pointsDistance() {
        if (points == null || points.size() == 0) {
            return 0;
        }
        float distance = 0;
        // Same leg sum for the open segment. It is kept separate because points is replaced on
        // pause, while segments only grows.
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng start = new LatLng(points.get(i).getLatitude(), points.get(i).getLongitude());
            LatLng end = new LatLng(points.get(i + 1).getLatitude(), points.get(i + 1).getLongitude());
            distance = distance + AMapUtils.calculateLineDistance(start, end);
        }
        return distance;
    }

    private long getElapsedTime() {
        return mTvUseTime.getDuration();
    }

    private ValueAnimator createShowButtonsAnimator() {
        // Pops the end and continue buttons from scale 0 to 1. The overshoot interpolator goes
        // briefly past full size before settling.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(350);
        animator.setInterpolator(new OvershootInterpolator(3.0f));
        animator.addUpdateListener(valueAnimator -> {
            mTvEnd.setScaleX((Float) valueAnimator.getAnimatedValue());
            mTvEnd.setScaleY((Float) valueAnimator.getAnimatedValue());
            mTvContinue.setScaleX((Float) valueAnimator.getAnimatedValue());
            mTvContinue.setScaleY((Float) valueAnimator.getAnimatedValue());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mTvEnd.setVisibility(View.VISIBLE);
                mTvContinue.setVisibility(View.VISIBLE);
                // The continue button is re-enabled only when this animation starts, which undoes
                // the disable done by startRun.
                mTvContinue.setEnabled(true);
            }
        });
        return animator;
    }

    private ValueAnimator createHideButtonsAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(350);
        // Shrinks both buttons to 0 after a short anticipation. They are set to GONE only at the
        // end, so the shrink stays visible.
        animator.setInterpolator(new AnticipateInterpolator(3.0f));
        animator.addUpdateListener(valueAnimator -> {
            mTvEnd.setScaleX((Float) valueAnimator.getAnimatedValue());
            mTvEnd.setScaleY((Float) valueAnimator.getAnimatedValue());
            mTvContinue.setScaleX((Float) valueAnimator.getAnimatedValue());
            mTvContinue.setScaleY((Float) valueAnimator.getAnimatedValue());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mTvEnd.setVisibility(View.GONE);
                mTvContinue.setVisibility(View.GONE);
            }
        });
        return animator;
    }

    //计算热量
    private int calculateCalories() {
        float distanceKilometre = Float.parseFloat(String.format(Locale.CHINA, "%.2f", totalDistance / 1000.0f));
        // Calories are weight in kilograms times distance in kilometres times 1.036, then
        // truncated. For example, 55 * 5.00 * 1.036 = 284.9, which gives 284.
        double v = weight * distanceKilometre * 1.036;
        return (int) v;
    }

    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(false);
        // Continuous fixes every 4000 ms in high accuracy mode. The cache is off, so stale fixes
        // are not replayed into the track, and no address lookup is made.
        option.setInterval(4000);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setLocationCacheEnable(false);
        option.setNeedAddress(false);
        return option;
    }

    private ValueAnimator createShowLayoutsAnimator() {
        ValueAnimator avLayoutSize = ValueAnimator.ofFloat(0f, 1f);
        avLayoutSize.setDuration(350);

        // Fades in the stats panels, lock icon and pause button. createNumber1Animator already
        // made them visible at alpha 0.
        avLayoutSize.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mLayout.setAlpha(value);
            mLayout1.setAlpha(value);
            mLayout2.setAlpha(value);
            mLayout3.setAlpha(value);
            mIvLock.setAlpha(value);
            mTvSuspend.setAlpha(value);
        });
        // The run itself starts only when this fade finishes, so the timer and tracking do not
        // include the countdown.
        avLayoutSize.addListener(new RunStartListener());
        return avLayoutSize;
    }

    //监听运动开始完成事件
    private class RunStartListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // The start time, running flag and timer are all set here, at the end of the
            // countdown; fixes that arrive earlier only move the camera.
            startTime = currentTimeString();
            isRunning = true;
            mTvUseTime.start();
        }
    }

    private ValueAnimator createHideSuspendAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(350);
        animator.setInterpolator(new AnticipateInterpolator(3.0f));
        animator.addUpdateListener(valueAnimator -> {
            mTvSuspend.setScaleX((Float) valueAnimator.getAnimatedValue());
            mTvSuspend.setScaleY((Float) valueAnimator.getAnimatedValue());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mTvSuspend.setVisibility(View.GONE);
            }
        });
        return animator;
    }

    private ValueAnimator createShowSuspendAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(350);
        animator.setInterpolator(new OvershootInterpolator(3.0f));
        animator.addUpdateListener(valueAnimator -> {
            mTvSuspend.setScaleX((Float) valueAnimator.getAnimatedValue());
            mTvSuspend.setScaleY((Float) valueAnimator.getAnimatedValue());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mTvSuspend.setVisibility(View.VISIBLE);
                mIvLock.setVisibility(View.VISIBLE);
                mTvSuspend.setEnabled(true);
            }
        });
        return animator;
    }

    private ValueAnimator createNumber1Animator() {
        ValueAnimator avNumber1Size = ValueAnimator.ofFloat(1f, 0f);
        //倒计03、02、01
        avNumber1Size.setDuration(500);
        // Inside the AnimatorSet, each start delay counts from the end of the previous digit. So 3
        // shows for 1000 ms and then fades for 500 ms, and 2 and 1 each wait 500 ms and then fade
        // for 500 ms.
        avNumber1Size.setStartDelay(500);
        avNumber1Size.setInterpolator(new LinearInterpolator());
        avNumber1Size.addUpdateListener(animation -> {
            final long duration = animation.getDuration();
            final long playTime = animation.getCurrentPlayTime();
            // Progress is computed from play time rather than the animated value. Over the fade
            // the text shrinks from 125 to 100 sp and alpha goes from 1 to 0; at halfway, for
            // example, it is 112.5 sp with alpha 0.5.
            final float progress = duration > 0 ? ((float) playTime) / ((float) duration) : 1f;
            float textSize = 125 - 25 * progress;
            mTvNumber1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            mTvNumber1.setAlpha(1 - progress);
        });
        avNumber1Size.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The last digit is done, so the run panels are made visible at alpha 0. The
                // following fade-in then has something to reveal without a flash at full opacity.
                mTvNumber1.setVisibility(View.GONE);
                mLayout.setVisibility(View.VISIBLE);
                mLayout.setAlpha(0);
                mLayout1.setVisibility(View.VISIBLE);
                mLayout1.setAlpha(0);
                mLayout2.setVisibility(View.VISIBLE);
                mLayout2.setAlpha(0);
                mLayout3.setVisibility(View.VISIBLE);
                mLayout3.setAlpha(0);
                mIvLock.setVisibility(View.VISIBLE);
                mIvLock.setAlpha(0);
                mTvSuspend.setVisibility(View.VISIBLE);
                mTvSuspend.setAlpha(0);
            }
        });
        return avNumber1Size;
    }

    private ValueAnimator createNumber2Animator() {
        ValueAnimator avNumber2Size = ValueAnimator.ofFloat(1f, 0f);
        avNumber2Size.setDuration(500);
        avNumber2Size.setStartDelay(500);
        avNumber2Size.setInterpolator(new LinearInterpolator());
        avNumber2Size.addUpdateListener(animation -> {
            final long duration = animation.getDuration();
            final long playTime = animation.getCurrentPlayTime();
            final float progress = duration > 0 ? ((float) playTime) / ((float) duration) : 1f;
            float textSize = 125 - 25 * progress;
            mTvNumber2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            mTvNumber2.setAlpha(1 - progress);
        });
        avNumber2Size.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mTvNumber2.setVisibility(View.GONE);
                // Hands over to the next digit. Each digit's end listener reveals the one after
                // it, because only 3 is visible when the countdown starts.
                mTvNumber1.setVisibility(View.VISIBLE);
            }
        });
        return avNumber2Size;
    }

    private ValueAnimator createNumber3Animator() {
        ValueAnimator avNumber3Size = ValueAnimator.ofFloat(1f, 0f);
        avNumber3Size.setDuration(500);
        // The longer delay for 3 holds it on screen for a full second before fading.
        avNumber3Size.setStartDelay(1000);
        avNumber3Size.setInterpolator(new LinearInterpolator());
        avNumber3Size.addUpdateListener(animation -> {
            final long duration = animation.getDuration();
            final long playTime = animation.getCurrentPlayTime();
            final float progress = duration > 0 ? ((float) playTime) / ((float) duration) : 1f;
            float textSize = 125 - 25 * progress;
            mTvNumber3.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            mTvNumber3.setAlpha(1 - progress);
        });
        avNumber3Size.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mTvNumber3.setVisibility(View.GONE);
                // Reveals 2 just as its own animator, which is next in the set, begins its delay.
                mTvNumber2.setVisibility(View.VISIBLE);
            }
        });
        return avNumber3Size;
    }

    private ValueAnimator createHideViewAnimator() {
        // Fades the countdown background to transparent and then hides it, so it no longer covers
        // the map. It runs together with the stats fade-in.
        ObjectAnimator viewAlpha = ObjectAnimator.ofFloat(mView, "alpha", 0f);
        viewAlpha.setDuration(350);
        viewAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mView.setVisibility(View.INVISIBLE);
            }
        });
        return viewAlpha;
    }

    private void initPolyline() {
        // Style shared by every stretch's polyline: 10 px wide and green. Points are added as
        // fixes are accepted.
        trackOptions = new PolylineOptions();
        trackOptions.width(10);
        trackOptions.color(Color.GREEN);

    }

    private void resetTrack() {
        // Clearing the options makes the next stretch's line start empty instead of joining across
        // the pause.
        trackOptions.getPoints().clear();
        trackPolyline = null;
        lastLatLng = null;
        // A stretch with two or more fixes is kept as a new list instance, since segments keeps
        // the old reference. A stretch with fewer fixes has no distance and is dropped.
        if (points.size() >= 2) {
            segments.add(points);
            points = new ArrayList<>();
        } else {
            points.clear();
        }
    }

    private void showRetryDialog() {
        // The dialog is created once and reused for every retry prompt.
        if (retryDialog == null) {
            retryDialog = RetryDialog.newInstance();
        }
        retryDialog.show(getSupportFragmentManager(), "retry");
    }

    private void showRunningDialog() {
        if (runningDialog == null) {
            runningDialog = RunningDialog.newInstance();
        }
        runningDialog.show(getSupportFragmentManager(), "running");
    }

    /**
     * Full sequence: 3, then 2, then 1, then the background fade and the stats fade-in together.
     * That is about 1500 + 1000 + 1000 + 350 = 3850 ms before RunStartListener starts the run.
     */
    private void playCountdownAnimation() {
        ValueAnimator avNumber3 = createNumber3Animator();
        ValueAnimator avNumber2 = createNumber2Animator();
        ValueAnimator avNumber1 = createNumber1Animator();
        ValueAnimator avViewAlpha = createHideViewAnimator();
        ValueAnimator avLayoutSize = createShowLayoutsAnimator();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(avNumber3).before(avNumber2);
        animatorSet.play(avNumber2).before(avNumber1);
        animatorSet.play(avNumber1).before(avViewAlpha);
        animatorSet.play(avViewAlpha).with(avLayoutSize);
        animatorSet.start();
    }

    private void playShowSequence() {
        ValueAnimator hideAnimator = createHideSuspendAnimator();
        ValueAnimator showAnimator = createShowButtonsAnimator();
        AnimatorSet animatorSet = new AnimatorSet();
        // On pause, the pause button first shrinks away and then end and continue pop in, so the
        // two never overlap.
        animatorSet.playSequentially(hideAnimator, showAnimator);
        animatorSet.start();
    }

    private void playHideSequence() {
        ValueAnimator hideAnimator = createHideButtonsAnimator();
        ValueAnimator showAnimator = createShowSuspendAnimator();
        AnimatorSet animatorSet = new AnimatorSet();
        // On resume, the reverse order runs: end and continue shrink, then the pause button and
        // lock return.
        animatorSet.playSequentially(hideAnimator, showAnimator);
        animatorSet.start();
    }

    private void startCountdown() {
        // Only 3 is made visible here; the end listeners of the later animators reveal 2 and 1 in
        // turn.
        mTvNumber3.setVisibility(View.VISIBLE);
        playCountdownAnimation();
    }

    /**
     * 更新GPS信号强度
     *
     * @param count 卫星数量
     */
    private void updateGpsSignal(int count) {
        // Maps the satellite count to the three bars: 0-2 all red, 3-5 one green, 6-8 two green, 9
        // or more all green. Negative counts fall into the first branch.
        if (count <= 2) {
            mIvGpsStatus1.setImageResource(R.drawable.ic_signal_1_red);
            mIvGpsStatus2.setImageResource(R.drawable.ic_signal_1_red);
            mIvGpsStatus3.setImageResource(R.drawable.ic_signal_1_red);
        } else if (count > 2 && count <= 5) {
            mIvGpsStatus1.setImageResource(R.drawable.ic_signal_1_green);
            mIvGpsStatus2.setImageResource(R.drawable.ic_signal_1_red);
            mIvGpsStatus3.setImageResource(R.drawable.ic_signal_1_red);
        } else if (count > 5 && count <= 8) {
            mIvGpsStatus1.setImageResource(R.drawable.ic_signal_1_green);
            mIvGpsStatus2.setImageResource(R.drawable.ic_signal_1_green);
            mIvGpsStatus3.setImageResource(R.drawable.ic_signal_1_red);
        } else {
            mIvGpsStatus1.setImageResource(R.drawable.ic_signal_1_green);
            mIvGpsStatus2.setImageResource(R.drawable.ic_signal_1_green);
            mIvGpsStatus3.setImageResource(R.drawable.ic_signal_1_green);
        }
    }

    //暂停运动
    private void suspendRun() {
        // Stops the timer, disables the pause button against double taps and hides the lock.
        // isRunning is cleared, so later fixes are ignored until startRun.
        mTvUseTime.stop();
        mTvSuspend.setEnabled(false);
        mIvLock.setVisibility(View.GONE);
        playShowSequence();
        isRunning = false;
        // The toast is shown at most once per 3-second window; the delayed post releases the flag.
        if (toastShown == false) {
            toastShown = true;
            ToastUtil.showToastResId(context, R.string.tv_run_single_suspend_toast);
            handler.postDelayed(() -> {
                toastShown = false;
            }, 3000);
        }
        // Closes the current stretch. This is why segments already holds all recorded track by the
        // time the end button, shown only while paused, is pressed.
        resetTrack();
    }

    /**
     * 保存运动结束后的地图截屏图片并提交运动记录
     */
    private void saveMapScreenshot() {
        // 截屏监听回调
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                // 判空处理
                if (null == bitmap) {
                    // 跳过保存图片
                    return;
                }
                // 设置图片名称
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                // The screenshot goes into the app's external cache dir, named by the current
                // second, for example 20240101120000.png in the yyyyMMddHHmmss pattern. Two
                // captures in the same second share one file.
                File tempFile = new File(context.getExternalCacheDir(), sdf.format(new Date()) + ".png");
                try {
                    if (!tempFile.exists()) {
                        if (tempFile.createNewFile()) {
                            Log.d("TAG", "tempFile create success");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The record is submitted only after the image is written. If the write fails,
                // nothing is published and no dialog is shown.
                if (ImageUtils.saveBitmap(bitmap, tempFile, Bitmap.CompressFormat.PNG)) {
                    Log.d("TAG", "截屏成功");
                    saveRecord(tempFile);
                }
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {

            }
        });

    }

    @Override
    public void dismissPrompt() {
        // Shows the loading dialog, creating it lazily; confirmPrompt dismisses it and clears the
        // reference, so the next call makes a new one.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    @Override
    public void showPromptMessage(String message) {
        // This callback and hidePrompt both open the retry dialog; the message text is not used.
        showRetryDialog();
    }

    @Override
    public void showPromptTitle(String title) {
        ToastUtil.showToast(context, title);
    }

    @Override
    public void confirmPrompt() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onConfirm() {
        finish();
    }

    @Override
    public void hidePrompt() {
        showRetryDialog();
    }

    @Override
    public void showPromptDialog() {
        // Posts the record as a sticky event so the success screen can read it after it starts.
        // Then this screen finishes, so back does not return to a finished run.
        EventBus.getDefault().postSticky(pathRecord);
        startActivity(new Intent(context, RunSingleSuccessActivity.class));
        finish();
    }

    @Override
    public void onRetry() {
        // Retry repeats the whole save: a new screenshot, a new file, then saveRecord. The
        // existing pathRecord is kept rather than rebuilt.
        retryDialog.dismiss();
        saveMapScreenshot();
    }

    @Override
    public void onGiveUp() {
        retryDialog.dismiss();
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_run_single;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Body weight from the launching intent, 55 if missing, used by calculateCalories. It is
        // read before super.onCreate so it is set for anything the base creation path runs.
        weight = getIntent().getFloatExtra("weight", 55);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the marker and the map view. The location client must also be destroyed here,
        // after its background notification is turned off.
        if (null != locationMarker) {
            locationMarker.destroy();
        }
        mapView.onDestroy();
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.disableBackgroundLocation(true);
            locationClient.onDestroy();
        }
        // Cancels any publish still running after the screen is gone.
        presenter.cancel();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only fixes with error code 0 are used; others are logged and dropped.
        if (aMapLocation != null
                && aMapLocation.getErrorCode() == 0) {
            //获取位置信息
            updateGpsSignal(aMapLocation.getSatellites());
            LatLng location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // The first good fix places the marker, hands it to the orientation listener and zooms
            // to level 16. It is added to the track only if the run is already going.
            if (firstFix) {
                firstFix = false;
                addMarker(location);
                orientationListener.setMarker(locationMarker);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16));
                //判断是否是运动状态
                if (isRunning) {
                    lastLatLng = location;
                    trackOptions.add(lastLatLng);
                }
            } else {
                if (isRunning) {
                    // The first fix after the start or a resume has nothing to compare with, so it
                    // is accepted as the start of the stretch.
                    if (lastLatLng == null) {
                        lastLatLng = location;
                    } else if (!isMovedEnough(lastLatLng, location)) {
                        return;
                    }
                    lastLatLng = location;
                    // The marker follows only accepted fixes during a run; while paused or in
                    // countdown it stays where the first fix put it.
                    locationMarker.setPosition(lastLatLng);
                    points.add(aMapLocation);
                    trackOptions.add(lastLatLng);
                    updateTrack();
                    updateStats();
                }
            }
        } else {
            Log.d("TAG", "定位失败!");
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        if (null == aMap) {
            aMap = mapView.getMap();
            // Hides the built-in zoom and my-location buttons; the camera moves only on the first
            // fix.
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
        initPolyline();
        // End and continue start at scale 0 so the first pause can grow them from nothing.
        mTvEnd.setScaleX(0);
        mTvEnd.setScaleY(0);
        mTvContinue.setScaleX(0);
        mTvContinue.setScaleY(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        if (null != orientationListener) {
            orientationListener.unregister();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Plays the countdown only on the first resume.
        if (resumed) {
            startCountdown();
            resumed = false;
        }
        mapView.onResume();
        // Sensor listening is paired with onPause, so the compass stops while the screen is
        // hidden. The null check allows for the listener not being created yet.
        if (null != orientationListener) {
            orientationListener.register();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Back is ignored, so the run can only be left through the end flow or its dialogs.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initEvents() {
        presenter = new PostPublishPresenter(this);
        orientationListener = new OrientationListener(context);
        //初始化AMapLocationClient
        locationClient = new AMapLocationClient(context.getApplicationContext());
        //设置定位参数
        locationClient.setLocationOption(createLocationOption());
        // 设置定位监听
        locationClient.setLocationListener(this);
        //开启后台定位
        locationClient.enableBackgroundLocation(2001, createNotification());
        // Requests start right away, before the countdown ends. Early fixes only place the marker
        // and update the signal bars.
        locationClient.startLocation();
    }

    /**
     * 添加定位图标
     */
    private void addMarker(LatLng latLng) {
        // Only one marker is ever created; later positions go through setPosition.
        if (null != locationMarker) {
            return;
        }
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.navi_map_gps_locked)));
        // Centres the icon on the position, so rotating it turns it about the fix point.
        options.anchor(0.5f, 0.5f);
        options.position(latLng);
        locationMarker = aMap.addMarker(options);
    }

    /**
     * 判断运动移动距离是否大于8米
     */
    private boolean isMovedEnough(LatLng fromLatLng, LatLng toLatLng) {
        // Straight-line distance in meters, strictly over 8. A move of exactly 8 is rejected.
        return AMapUtils.calculateLineDistance(fromLatLng, toLatLng) > 8;
    }

    //更新部分数据
    private void updateStats() {
        // Recomputes the full distance from every stored fix on each accepted fix. Work grows with
        // the track length, but a pause never loses distance.
        totalDistance = totalDistance();
        mTvKilometre.setText(String.format(Locale.CHINA, "%.2f", totalDistance / 1000.0f));
        pace = formatPace();
        mTvSpeed.setText(pace);
        calories = calculateCalories();
        mTvConsume.setText(String.valueOf(calories));
    }

    private void saveRecord(File tempFile) {
        // Start is the first fix of the first stretch, and end is the last fix of the last
        // stretch.
        List<AMapLocation> startSegment = segments.get(0);
        List<AMapLocation> endSegment = segments.get(segments.size() - 1);
        AMapLocation startPoint = startSegment.get(0);
        AMapLocation endPoint = endSegment.get(endSegment.size() - 1);
        String encodedStartPoint = PathConverter.encodeLocation(startPoint);
        String encodedEndPoint = PathConverter.encodeLocation(endPoint);
        String encodedPath = PathConverter.encodePathLines(segments);
        String mileage = String.format(Locale.CHINA, "%.2f", totalDistance / 1000.0f);
        String time = mTvUseTime.getText().toString();
        String calorie = String.valueOf(calories);
        // Built only once, so a retry after a failed publish reuses the first snapshot of the
        // stats.
        if (null == pathRecord) {
            pathRecord = new PathRecord();
            pathRecord.setStartLocation(startPoint);
            pathRecord.setEndLocation(endPoint);
            pathRecord.setPathLines(segments);
            pathRecord.setDistance(mileage);
            pathRecord.setDuration(time);
            pathRecord.setSpeed(pace);
            pathRecord.setStartTime(startTime);
            pathRecord.setCalorie(calorie);
        }
        // Sends the encoded start, end and path together with distance in kilometres to two
        // decimals, the timer text, pace, start time, calories and the local screenshot path. The
        // presenter's callbacks then drive the loading, retry and success flow.
        presenter.publishPost(encodedStartPoint, encodedEndPoint, encodedPath, mileage, time, pace, startTime, calorie, 0, "", tempFile.getAbsolutePath());
    }

    /**
     * Compass for the location marker. Accelerometer and magnetometer readings combine into a
     * heading in degrees, which rotates the marker given through setMarker. register and
     * unregister follow the activity's resume and pause.
     */
    static class OrientationListener implements SensorEventListener {

        private SensorManager sensorManager;
        private Sensor accelerometer;

        private Sensor magnetometer;

        /**
         * Time of the last marker rotation, used to limit updates to one per 200 ms.
         */
        private long lastUpdate = 0;
        private float[] gravity = new float[3];
        private float[] geomagnetic = new float[3];

        private float[] rotationMatrix = new float[9];

        private float[] orientation = new float[3];

        private float lastAzimuth;

        private Marker marker;

        OrientationListener(Context context) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (null != sensorManager) {
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            }
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            long curTime = System.currentTimeMillis();
            // The throttle blocks both sensor types, so a reading can be skipped if it arrives
            // within 200 ms of the last rotation.
            if ((curTime - lastUpdate) < 200) {
                // 200毫秒以内不接收，减少传感器事件的出发频率
                return;
            }
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Keeps the latest reading from each sensor; both are needed for the rotation
                // matrix.
                gravity = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = event.values;
            }
            updateOrientation();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            /// 精度变化
        }

        private void updateOrientation() {
            SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
            SensorManager.getOrientation(rotationMatrix, orientation);
            // getOrientation gives the azimuth in radians from -π to π, converted here to degrees.
            orientation[0] = (float) Math.toDegrees(orientation[0]);
            float azimuth = orientation[0];
            // Wraps the heading into -180..180. For example, 200 becomes -160; values already in
            // range pass through.
            azimuth = azimuth % 360;
            if (azimuth > 180) {
                azimuth = azimuth - 360;
            } else if (azimuth < -180) {
                azimuth = azimuth + 360;
            }
            // Changes under 5 degrees are ignored to stop the marker from jittering. Because
            // lastUpdate is not updated here, the next reading is processed without waiting.
            if (Math.abs(lastAzimuth - azimuth) < 5) {
                return;
            }
            // A NaN heading fails the test above, since comparisons with NaN are false, and is
            // stored as 0.
            lastAzimuth = Float.isNaN(azimuth) ? 0 : azimuth;
            if (null != marker) {
                // The map angle is 360 minus the heading; for example, heading 90 gives 270 and
                // heading -45 gives 405.
                marker.setRotateAngle(360 - lastAzimuth);
            }
            // The timer restarts only after a real rotation, so the 200 ms throttle applies only
            // after the marker actually turned.
            lastUpdate = System.currentTimeMillis();
        }

        /**
         * Set from the first good fix. Until then, headings are tracked but nothing rotates.
         */
        void setMarker(Marker marker) {
            this.marker = marker;
        }

        void register() {
            // Both sensors feed the same listener at normal rate.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
        }

        void unregister() {
            // Removes this listener from every sensor it was registered for.
            sensorManager.unregisterListener(this);
        }
    }

}
