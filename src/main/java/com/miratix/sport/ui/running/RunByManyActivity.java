/*
 * Runs one timed group running session on a map: a 3-2-1 countdown animation, then live tracking,
 * then a publish step. Fixes from the AMap location client arrive every 4 s. While `running` is
 * true, each accepted fix extends `currentPath`, moves the position marker, redraws the green line
 * and recomputes distance, pace and calories. Pausing closes the current path into `pathSegments`
 * and swaps the pause button for end/continue buttons. Ending checks a minimum time and target
 * distance, then takes a map screenshot and hands the route to the presenter. The presenter
 * reports back through the `RunStateView` callbacks (loading, retry, success). A sensor-based
 * compass helper rotates the same marker that the location callback moves.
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
import android.os.Build;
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
import com.miratix.sport.dialog.running.RunningDialog1;
import com.miratix.sport.callback.event.upload.ActivityPublishPresenterContract;
import com.miratix.sport.presenter.ActivityPublishPresenter;
import com.miratix.sport.run.view.RunStateView;
import com.miratix.sport.ui.home.HactivityDetailsActivity;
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

public class RunByManyActivity extends BaseActivity
        implements RunStateView, AMapLocationListener, RunningDialog1.Running1Listener, RetryDialog.RetryListener {

    /**
     * Its lifecycle is forwarded by hand: onCreate in initData, then onResume, onPause,
     * onSaveInstanceState and onDestroy below.
     */
    @BindView(R.id.map_view)
    MapView mapView;

    // UI 部分
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.tv_continue)
    TextView mTvContinue;
    @BindView(R.id.iv_lock)
    ImageView mIvLock;
    @BindView(R.id.tv_suspend)
    TextView mTvSuspend;
    @BindView(R.id.tv_number1)
    TextView mTvNumber1;
    @BindView(R.id.tv_number2)
    TextView mTvNumber2;
    @BindView(R.id.tv_number3)
    TextView mTvNumber3;
    @BindView(R.id.layout)
    View mLayout;
    @BindView(R.id.layout1)
    View mLayout1;
    @BindView(R.id.layout2)
    View mLayout2;
    @BindView(R.id.layout3)
    View mLayout3;
    @BindView(R.id.tv_consume)
    TextView mTvConsume;
    @BindView(R.id.tv_kilometre)
    TextView mTvKilometre;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;

    // 地图相关
    private AMap aMap;
    /**
     * Created at the first successful fix, moved on each accepted fix while running, and rotated
     * by the compass helper.
     */
    private Marker positionMarker;
    /**
     * Built and started in initEvents; background location is switched off before it is destroyed
     * in onDestroy.
     */
    private AMapLocationClient locationClient;
    /**
     * Holds the on-screen points of the current segment only; resetPath clears them on each pause.
     */
    private PolylineOptions polylineOptions;
    /**
     * Null until a segment has at least two points, and set back to null on pause, so the next
     * segment gets its own line while the earlier one stays drawn.
     */
    private Polyline polyline;
    /**
     * Only the first successful fix places the marker and centres the camera, even if the run has
     * not started yet.
     */
    private boolean firstLocation = true;
    private RetryDialog retryDialog; // 弹出的重试对话框
    private RunningDialog1 runningDialog; // 未达标时弹出的对话框
    private LoadingDialog loadingDialog;
    // 跑步数据
    private int calories;
    /**
     * Total run distance in metres, refreshed by updateStats on each accepted fix.
     */
    private float distance;
    /**
     * startTime is stamped when the countdown fade-in ends; pace holds the text from formatPace,
     * such as 05' 57".
     */
    private String startTime, pace;
    /**
     * Target distance in kilometres as text from the intent, multiplied by 1000 in onEndClicked to
     * compare against metres.
     */
    private String mileage;
    // 状态
    private boolean running; // 跑步状态
    private boolean pauseToastShown; // 本次暂停是否已经弹出

    // 路径实体
    private List<AMapLocation> currentPath = new ArrayList<>();
    /**
     * Holds each segment closed by a pause, in order; a segment is stored only if it has two or
     * more fixes.
     */
    private List<List<AMapLocation>> pathSegments = new ArrayList<>(); // 用于保存路径

    // 体重
    private float weight;
    /**
     * Body weight in kg from the intent, feeding calculateCalories.
     */
    private String activityId;
    /**
     * Built once on the first publish attempt and posted to EventBus on success; later retries do
     * not rebuild it.
     */
    private PathRecord pathRecord;
    /**
     * Created on the thread that builds the activity, the UI thread; used only to clear
     * pauseToastShown after 3 s.
     */
    private Handler handler = new Handler();
    /**
     * Last accepted point, used for the 8 m movement filter; null means the next fix while running
     * is accepted unconditionally.
     */
    private LatLng lastLatLng;

    /**
     * Makes onResume start the countdown only once, not on every return to the foreground.
     */
    private boolean firstResume = true;

    private NotificationManager notificationManager = null;
    /**
     * Ensures the notification channel is registered at most once per activity instance.
     */
    boolean channelCreated = false;

    //精度最高，连续定位
    private AMapLocationClientOption createLocationOption() {
        // Continuous updates every 4000 ms in high-accuracy mode, with no cached fixes and no
        // reverse-geocoded address, since only coordinates and satellite count are read.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(false);//可选，是否定位一次，默认false
        option.setInterval(4000);//可选，设置定位间隔。默认为2秒
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选
        option.setLocationCacheEnable(false); //可选，设置是否使用缓存定位，默认为true
        option.setNeedAddress(false); //可选，设置是否返回逆地理地址信息。默认是true
        return option;
    }

    /**
     * 后台定位时显示的通知栏
     */
    private Notification buildNotification() {

        // Used once in initEvents for background location. On API 26 and above, a notification
        // must name a channel, so a channel keyed by the package name is created lazily before the
        // builder is made.
        Notification.Builder builder = null;
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= 26) {
            //Android O上对Notification进行了修改，如果设置的targetSDKVersion>=26建议使用此种方式创建通知栏
            if (null == notificationManager) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = getPackageName();
            if (!channelCreated) {
                // 创建一个NotificationChannel
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "BackgroundLocation",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                // 桌面launcher消息角标
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
                channelCreated = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        // Both API paths share the same icon, title, text and timestamp.
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.amap))
                .setContentText("正在记录您的位置信息")
                .setWhen(System.currentTimeMillis());

        notification = builder.build();

        return notification;

    }

    /**
     * Undoes pauseRun. The continue button is disabled right away so a second tap during the hide
     * animation cannot resume twice. Setting `running` lets onLocationChanged record fixes again;
     * because lastLatLng was cleared on pause, the first fix after resuming starts the new segment
     * without the 8 m check.
     */
    private void resumeRun() {
        mTvUseTime.start();
        mTvContinue.setEnabled(false);
        showRunningControls();
        running = true;
    }

    private void drawPolyline() {
        // A line needs at least two points, so a single fix draws nothing. The first call adds the
        // polyline to the map; later calls just replace its points.
        if (polylineOptions.getPoints().size() > 1) {
            if (polyline == null) {
                polyline = aMap.addPolyline(polylineOptions);
            } else {
                polyline.setPoints(polylineOptions.getPoints());
            }
        }
    }

    private void onEndClicked() {
        // The timer duration is compared with 60 here and divided by 60 for minutes in formatPace,
        // so it is taken as seconds. With mileage "3", the run must last at least 60 s and cover
        // at least 3000 m; otherwise the under-target dialog appears and onConfirm closes the
        // screen without publishing.
        if (elapsedTime() < 60 || distance < Float.parseFloat(mileage) * 1000) {
            showRunningDialog();
        } else {
            captureMapScreenshot();
        }
    }

    private String formatPace() {
        // Minutes per kilometre, computed from time and distance each rounded to two decimals.
        // Locale.CHINA keeps '.' as the decimal mark, which the parse and the split below depend
        // on. Example: 1500 s gives 25.00 min and 4200 m gives 4.20 km; 25/4.2 = 5.952, so c = 5
        // and d = 952, and 952/1000*60 floors to 57, giving 05' 57".
        String time = String.format(Locale.CHINA, "%.2f", mTvUseTime.getDuration() / 60f);
        String dis = String.format(Locale.CHINA, "%.2f", distance / 1000);
        float a = Float.parseFloat(time);
        float b = Float.parseFloat(dis);

        // Any distance under 5 m rounds to 0.00 km, so the zero pace is returned rather than
        // dividing by zero.
        if (b == 0) {
            return "00' 00\"";
        }

        String s = String.format(Locale.CHINA, "%.3f", a / b);
        String[] split = s.split("\\.");
        int c = Integer.parseInt(split[0]);
        int d = Integer.parseInt(split[1]);

        String cStr = (c >= 10) ? String.valueOf(c) : "0" + c;
        // The three fractional digits are thousandths of a minute, converted to whole seconds in
        // the range 0–59.
        int floor = (int) (d / 1000f * 60);
        String dStr = (floor >= 10) ? String.valueOf(floor) : "0" + floor;

        return String.format(Locale.CHINA, "%s' %s\"", cStr, dStr);
    }

    @SuppressLint("SimpleDateFormat")
    private String currentTimeString() {
        // The same stamp is sent as the run start time and stored as the record's path id.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private float totalDistance() {
        // Recomputed from all stored fixes on every accepted fix, so the cost grows with the
        // length of the run.
        return segmentsDistance() + currentPathDistance();
    }

    private float segmentsDistance() {
        if (pathSegments == null || pathSegments.size() == 0) {
            return 0f;
        }

        // Sums straight-line distances between consecutive fixes inside each segment only. No
        // distance is added across the gap between segments, so movement while paused is not
        // counted.
        float distance = 0f;
        for (int i = 0; i < pathSegments.size(); i++) {
            List<AMapLocation> segment = pathSegments.get(i);
            for (int j = 0; j < segment.size() - 1; j++) {
                AMapLocation start = segment.get(j);
                AMapLocation end = segment.get(j + 1);
                distance += AMapUtils.calculateLineDistance(new LatLng(start.getLatitude(), start.getLongitude()),
                        new LatLng(end.getLatitude(), end.getLongitude()));
            }
        }
        return distance;
    }

    private float currentPathDistance() {
        if (currentPath == null || currentPath.size() == 0) {
            return 0f;
        }

        float distance = 0f;
        // A path with one fix contributes 0 m, since the loop needs a pair of points.
        for (int i = 0; i < currentPath.size() - 1; i++) {
            AMapLocation start = currentPath.get(i);
            AMapLocation end = currentPath.get(i + 1);
            distance += AMapUtils.calculateLineDistance(new LatLng(start.getLatitude(), start.getLongitude()),
                    new LatLng(end.getLatitude(), end.getLongitude()));
        }
        return distance;
    }

    private long elapsedTime() {
        return mTvUseTime.getDuration();
    }

    //结束，继续 圆形显示
    private ValueAnimator createShowButtonsAnimator() {
        // Pops the end and continue buttons from scale 0 to 1 with overshoot. They become visible
        // and continue is re-enabled as the animation starts, so they are tappable while growing.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(350);
        animator.setInterpolator(new OvershootInterpolator(3));
        animator.addUpdateListener(animation -> {
            mTvEnd.setScaleX((float) animation.getAnimatedValue());
            mTvEnd.setScaleY((float) animation.getAnimatedValue());
            mTvContinue.setScaleX((float) animation.getAnimatedValue());
            mTvContinue.setScaleY((float) animation.getAnimatedValue());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mTvEnd.setVisibility(View.VISIBLE);
                mTvContinue.setVisibility(View.VISIBLE);
                mTvContinue.setEnabled(true);
            }
        });
        return animator;
    }

    private ValueAnimator createHideButtonsAnimator() {
        // Mirror of the show animation; the buttons are set to GONE only after they have shrunk to
        // 0.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(350);
        animator.setInterpolator(new AnticipateInterpolator(3));
        animator.addUpdateListener(animation -> {
            mTvEnd.setScaleX((float) animation.getAnimatedValue());
            mTvEnd.setScaleY((float) animation.getAnimatedValue());
            mTvContinue.setScaleX((float) animation.getAnimatedValue());
            mTvContinue.setScaleY((float) animation.getAnimatedValue());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mTvEnd.setVisibility(View.GONE);
                mTvContinue.setVisibility(View.GONE);
            }
        });
        return animator;
    }

    private int calculateCalories() {
        // 卡路里 = 补偿系数 * 体重 * 运动距离
        String format = String.format(Locale.CHINA, "%.2f", distance / 1000);
        float km = Float.parseFloat(format);
        return (int) (weight * km * 1.036);
    }


    private ValueAnimator createFadeInAnimator() {
        // Brings the stats panels, lock icon and pause button from alpha 0 to 1. The end listener
        // then starts the run, so tracking begins only once the panels are fully shown.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(350);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mLayout.setAlpha(value);
            mLayout1.setAlpha(value);
            mLayout2.setAlpha(value);
            mLayout3.setAlpha(value);
            mIvLock.setAlpha(value);
            mTvSuspend.setAlpha(value);
        });
        animator.addListener(new FadeInEndListener());
        return animator;
    }

    private ValueAnimator createHideSuspendAnimator() {
        // Shrinks the pause button with an anticipate curve and sets it GONE when done; played
        // before the end/continue buttons appear.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(350);
        animator.setInterpolator(new AnticipateInterpolator(3));
        animator.addUpdateListener(animation -> {
            mTvSuspend.setScaleX((float) animation.getAnimatedValue());
            mTvSuspend.setScaleY((float) animation.getAnimatedValue());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mTvSuspend.setVisibility(View.GONE);
            }
        });
        return animator;
    }

    private ValueAnimator createShowSuspendAnimator() {
        // Grows the pause button back, making it and the lock icon visible and re-enabling the
        // button as the animation starts.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(350);
        animator.setInterpolator(new OvershootInterpolator(3));
        animator.addUpdateListener(animation -> {
            mTvSuspend.setScaleX((float) animation.getAnimatedValue());
            mTvSuspend.setScaleY((float) animation.getAnimatedValue());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mTvSuspend.setVisibility(View.VISIBLE);
                mIvLock.setVisibility(View.VISIBLE);
                mTvSuspend.setEnabled(true);
            }
        });
        return animator;
    }

    private ValueAnimator createNumber1Animator() {
        // Shows the final "1" of the countdown. It starts 500 ms after "2" finishes and runs for
        // 500 ms, shrinking the text from 125 to 100 sp while fading it out.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(500);
        animator.setStartDelay(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            long duration = animation.getDuration();
            long elapsed = animation.getCurrentPlayTime();
            float progress;
            // Progress comes from play time over duration, not from the animated value, so it
            // still rises from 0 to 1 while the animator itself runs from 1 to 0.
            if (duration > 0) {
                progress = (float) elapsed / (float) duration;
            } else {
                progress = 1f;
            }

            float fontSize = 125 - 25 * progress; // 字体大小从 125 缩小到 100
            mTvNumber1.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

            float alpha = 1f - progress; // 透明度从 1 逐渐减小到 0
            mTvNumber1.setAlpha(alpha);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the "1" and makes every stats view visible at alpha 0, so the fade-in that
                // follows can reveal them without a flash.
                mTvNumber1.setVisibility(View.GONE);

                mLayout.setVisibility(View.VISIBLE);
                mLayout.setAlpha(0f);
                mLayout1.setVisibility(View.VISIBLE);
                mLayout1.setAlpha(0f);
                mLayout2.setVisibility(View.VISIBLE);
                mLayout2.setAlpha(0f);
                mLayout3.setVisibility(View.VISIBLE);
                mLayout3.setAlpha(0f);
                mIvLock.setVisibility(View.VISIBLE);
                mIvLock.setAlpha(0f);
                mTvSuspend.setVisibility(View.VISIBLE);
                mTvSuspend.setAlpha(0f);
            }
        });
        return animator;
    }

    private ValueAnimator createNumber2Animator() {
        // Same shrink-and-fade as the "1" digit. When done, it hides "2" and shows "1" for the
        // next animator in the set.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(500);
        animator.setStartDelay(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            long duration = animation.getDuration();
            long elapsed = animation.getCurrentPlayTime();
            float progress;
            if (duration > 0) {
                progress = (float) elapsed / (float) duration;
            } else {
                progress = 1f;
            }

            float fontSize = 125 - 25 * progress; // 字体大小从 125 缩小到 100
            mTvNumber2.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

            float alpha = 1f - progress; // 透明度从 1 逐渐减小到 0
            mTvNumber2.setAlpha(alpha);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTvNumber2.setVisibility(View.GONE);
                mTvNumber1.setVisibility(View.VISIBLE);
            }
        });
        return animator;
    }

    private ValueAnimator createNumber3Animator() {
        // First digit of the countdown, delayed 1000 ms. In the set this gives roughly: "3" fades
        // over 1.0–1.5 s, "2" over 2.0–2.5 s, "1" over 3.0–3.5 s, then the overlay and panel fades
        // take 350 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(500);
        animator.setStartDelay(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            long duration = animation.getDuration();
            long elapsed = animation.getCurrentPlayTime();
            float progress;
            if (duration > 0) {
                progress = (float) elapsed / (float) duration;
            } else {
                progress = 1f;
            }

            float fontSize = 125 - 25 * progress; // 字体大小从 125 缩小到 100
            mTvNumber3.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

            float alpha = 1f - progress; // 透明度从 1 逐渐减小到 0
            mTvNumber3.setAlpha(alpha);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mTvNumber3.setVisibility(View.GONE);
                mTvNumber2.setVisibility(View.VISIBLE);
            }
        });
        return animator;
    }

    private ValueAnimator createFadeOutViewAnimator() {
        // Fades out the overlay view behind the digits, then makes it INVISIBLE so it keeps its
        // layout space but is no longer drawn.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "alpha", 0f);
        animator.setDuration(350);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mView.setVisibility(View.INVISIBLE);
            }
        });
        return animator;
    }

    /**
     * This is where the run actually starts: the start time is stamped, fixes begin to be recorded
     * and the timer starts. Fixes before this only place the marker and camera.
     */
    private class FadeInEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            startTime = currentTimeString();
            running = true;
            mTvUseTime.start();
        }
    }

    private void initPolyline() {
        // The shared options object is created once; each segment's points are added to it and
        // cleared on pause.
        polylineOptions = new PolylineOptions();
        polylineOptions.width(10);
        polylineOptions.color(Color.GREEN);
    }

    private void resetPath() {
        // Called only from pauseRun; it closes the segment in progress and clears the line and the
        // 8 m filter anchor.
        polylineOptions.getPoints().clear();
        polyline = null;
        lastLatLng = null;
        if (currentPath.size() >= 2) { // 至少两个点才算一条轨迹
            // A new list is allocated rather than clearing the old one, because pathSegments now
            // holds a reference to it.
            pathSegments.add(currentPath); // 保存当前路径
            // 开始新路径
            currentPath = new ArrayList<>();
        } else {
            // A path with fewer than two fixes has no distance, so it is dropped rather than
            // stored.
            currentPath.clear(); // 复用集合
        }
    }

    //重试对话框
    private void showRetryDialog() {
        // The dialog instance is kept and shown again on each failed publish; onRetry and onGiveUp
        // dismiss it.
        if (retryDialog == null) {
            retryDialog = RetryDialog.newInstance();
        }
        retryDialog.show(getSupportFragmentManager(), "retry");
    }

    //未达标对话框
    private void showRunningDialog() {
        // Kept and reused each time the end button is pressed before the time or distance target
        // is met.
        if (runningDialog == null) {
            runningDialog = RunningDialog1.newInstance();
        }
        runningDialog.show(getSupportFragmentManager(), "running");
    }

    private void playCountdown() {
        // Chains the five animators: 3, then 2, then 1, then the overlay fade-out together with
        // the panel fade-in. The digits hand visibility to one another in their end listeners.
        ValueAnimator number3Anim = createNumber3Animator();
        ValueAnimator number2Anim = createNumber2Animator();
        ValueAnimator number1Anim = createNumber1Animator();
        ValueAnimator fadeOutViewAnim = createFadeOutViewAnimator();
        ValueAnimator fadeInAnim = createFadeInAnimator();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(number3Anim).before(number2Anim);
        animatorSet.play(number2Anim).before(number1Anim);
        animatorSet.play(number1Anim).before(fadeOutViewAnim);
        animatorSet.play(fadeOutViewAnim).with(fadeInAnim);
        animatorSet.start();
    }

    private void showPausedControls() {
        // Pause: the pause button shrinks away first, then end and continue pop in.
        ValueAnimator hideSuspendAnim = createHideSuspendAnimator();
        ValueAnimator showButtonsAnim = createShowButtonsAnimator();
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(hideSuspendAnim, showButtonsAnim);
        set.start();
    }

    private void showRunningControls() {
        // Resume: end and continue shrink away first, then the pause button pops back.
        ValueAnimator hideButtonsAnim = createHideButtonsAnimator();
        ValueAnimator showSuspendAnim = createShowSuspendAnimator();
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(hideButtonsAnim, showSuspendAnim);
        set.start();
    }

    private void startCountdown() {
        // Only "3" is made visible here; "2" and "1" are shown by the end listeners of the
        // animator before them.
        mTvNumber3.setVisibility(View.VISIBLE);
        playCountdown();
    }


    @BindView(R.id.iv_gps_status1)
    ImageView mIvGpsStatus1;
    @BindView(R.id.iv_gps_status2)
    ImageView mIvGpsStatus2;
    @BindView(R.id.iv_gps_status3)
    ImageView mIvGpsStatus3;
    // 根据卫星数显示 GPS 信号强度
    private void updateGpsStatus(int satellites) {
        // Maps satellite count to bars: 0–2 gives none lit, 3–5 one, 6–8 two, 9 or more all three.
        // For example, 7 satellites lights two bars.
        if (satellites <= 2) {
            mIvGpsStatus1.setImageResource(R.drawable.ic_gps_inactive);
            mIvGpsStatus2.setImageResource(R.drawable.ic_gps_inactive);
            mIvGpsStatus3.setImageResource(R.drawable.ic_gps_inactive);
        } else if (satellites <= 5) {
            mIvGpsStatus1.setImageResource(R.drawable.ic_gps_active);
            mIvGpsStatus2.setImageResource(R.drawable.ic_gps_inactive);
            mIvGpsStatus3.setImageResource(R.drawable.ic_gps_inactive);
        } else if (satellites <= 8) {
            mIvGpsStatus1.setImageResource(R.drawable.ic_gps_active);
            mIvGpsStatus2.setImageResource(R.drawable.ic_gps_active);
            mIvGpsStatus3.setImageResource(R.drawable.ic_gps_inactive);
        } else {
            mIvGpsStatus1.setImageResource(R.drawable.ic_gps_active);
            mIvGpsStatus2.setImageResource(R.drawable.ic_gps_active);
            mIvGpsStatus3.setImageResource(R.drawable.ic_gps_active);
        }
    }


    /**
     * Elapsed-time display. start/stop control the run clock, getDuration feeds the minimum-time
     * check and pace, and its text is sent as the duration.
     */
    @BindView(R.id.tv_useTime)
    TimeTextView mTvUseTime;

    private void pauseRun() {
        // Stops the clock and disables pause at once so a double tap cannot pause twice. Setting
        // running to false makes onLocationChanged ignore later fixes until resume.
        mTvUseTime.stop();
        mTvSuspend.setEnabled(false);
        mIvLock.setVisibility(View.GONE);
        showPausedControls();
        running = false;

        // At most one pause toast per 3 s window; the delayed post clears the flag so a later
        // pause can toast again.
        if (!pauseToastShown) {
            pauseToastShown = true;
            ToastUtil.showToastResId(context, R.string.pause);
            handler.postDelayed(() -> pauseToastShown = false, 3000L);
        }

        // Done last, so the segment recorded up to this tap is closed into pathSegments.
        resetPath();
    }

    // 通过发布记录表调用发布接口

    private ActivityPublishPresenterContract presenter;

    // 截屏
    private void captureMapScreenshot() {
        // The map snapshot arrives asynchronously. The PNG is named from the current time to the
        // second and written to the external cache dir. It is published only if the bitmap is
        // non-null and the save succeeds; otherwise the callback just returns and nothing is sent.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {

            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                if (null == bitmap) {
                    return;
                }
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                File tempFile = new File(context.getExternalCacheDir(), dateFormat.format(new Date()) + ".png");
                try {
                    if (!tempFile.exists() && tempFile.createNewFile()) {
                        Log.d("TAG", "tempFile create success");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                boolean saveSucceed = ImageUtils.saveBitmap(bitmap, tempFile, Bitmap.CompressFormat.PNG);
                if (saveSucceed) {
                    Log.d("TAG", "截屏成功");
                    publishRecord(tempFile);
                }
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {

            }
        });
    }

    // 更新跑步数据
    private void updateStats() {
        // 更新距离
        distance = totalDistance(); // 计算总距离
        // Distance must be updated first, because formatPace and calculateCalories both read the
        // distance field.
        mTvKilometre.setText(String.format(Locale.CHINA, "%.2f", distance / 1000)); // 更新距离显示

        // 更新配速
        pace = formatPace(); // 计算配速
        mTvSpeed.setText(pace); // 更新配速显示

        // 更新卡路里
        calories = calculateCalories(); // 计算卡路里
        mTvConsume.setText(String.valueOf(calories));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_run_by_many;
    }

    @OnClick({R.id.iv_details, R.id.iv_ranking, R.id.tv_suspend, R.id.tv_continue, R.id.tv_end})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                Intent intent = new Intent(context, HactivityDetailsActivity.class);
                intent.putExtra("hActivityId", activityId);
                intent.putExtra("hideBottomLayout", true);
                startActivity(intent);
                break;
            case R.id.right_button:
                Intent intent1 = new Intent(context, RunRankingListActivity.class);
                intent1.putExtra("activityId", activityId);
                startActivity(intent1);
                break;
            case R.id.tv_suspend:
                pauseRun();
                break;
            case R.id.tv_continue:
                resumeRun();
                break;
            case R.id.tv_end:
                onEndClicked();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 55f 为默认体重
        weight = getIntent().getFloatExtra("weight", 55f);
        activityId = getIntent().getStringExtra("activityId");
        mileage = getIntent().getStringExtra("mileage");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The map view must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        // 地图相关
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false); // 关闭地图的默认缩放按钮
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
        initPolyline();

        // End and continue start at scale 0, so the first show animation grows them from nothing.
        mTvEnd.setScaleX(0f);
        mTvEnd.setScaleY(0f);
        mTvContinue.setScaleX(0f);
        mTvContinue.setScaleY(0f);
    }

    /**
     * Back is ignored. The screen can only be left through the end flow, giving up after a failed
     * publish, or confirming the under-target dialog.
     */
    @Override
    public void onBackPressed() {
        // 禁止返回
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the marker, the map and the location client, turning off background location
        // first. presenter.cancel detaches the presenter from this view.
        if (positionMarker != null) {
            positionMarker.destroy();
        }
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.disableBackgroundLocation(true);
            locationClient.onDestroy();
        }
        presenter.cancel(); //解绑
    }


    /**
     * Only fixes with error code 0 are used. The first one places the marker, gives it to the
     * compass and centres the camera at zoom 16. After that, fixes count only while running. A fix
     * is accepted when there is no previous point or it lies more than 8 m from the last accepted
     * one. For example, a fix 5 m away is dropped, marker included, while one 12 m away is
     * appended to the path and line and triggers a stats refresh.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {

            updateGpsStatus(aMapLocation.getSatellites());

            LatLng currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            if (firstLocation) {
                firstLocation = false;

                addStartMarker(currentLatLng);
                // The compass helper needs the marker before it can rotate it, so it is handed
                // over as soon as the marker exists.
                compassHelper.setMarker(positionMarker);

                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16));

                if (running) { // 处理倒数结束后才收到第一个定位信息的情况
                    lastLatLng = currentLatLng;
                    polylineOptions.add(lastLatLng);
                }
            } else if (running) {
                if (lastLatLng == null) {
                    lastLatLng = currentLatLng;
                } else if (isDistanceExceeded(lastLatLng, currentLatLng)) { // 距离超过一定范围
                    lastLatLng = currentLatLng;
                } else {
                    return; // 不刷新位置信息
                }

                // The marker moves only on accepted fixes, so jitter under 8 m does not move it.
                positionMarker.setPosition(lastLatLng);
                currentPath.add(aMapLocation);
                polylineOptions.add(lastLatLng);
                drawPolyline();

                updateStats(); // 更新运动数据：距离、配速、卡路里
            }
        } else {
            Log.d("TAG", "定位失败!");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        if (compassHelper != null) {
            compassHelper.unregister();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown runs on the first resume only; returning from the details or ranking
        // screens does not restart it.
        if (firstResume) {
            startCountdown();
            firstResume = false;
        }
        mapView.onResume();
        if (compassHelper != null) {
            compassHelper.register();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onRetry() {
        // Retry publishes the run as it stands again. onGiveUp closes the screen without
        // publishing instead.
        retryDialog.dismiss();
        captureMapScreenshot();
    }

    @Override
    public void onGiveUp() {
        retryDialog.dismiss();
        finish();
    }

    @Override
    public void onConfirm() {
        finish();
    }

    // RunStateView
    @Override
    public void showPublishSuccess() {
        // Posts the record cached in publishRecord, then moves on to the success screen once
        // the publish has completed.
        EventBus.getDefault().postSticky(pathRecord);

        // Opens the success screen for this activity and closes the run screen, so back cannot
        // return to a finished run.
        Intent intent = new Intent(context, RunManySuccessActivity.class);
        intent.putExtra("activityId", activityId);
        startActivity(intent);
        finish();
    }

    @Override
    public void hideLoading() {
        // Dropping the reference means the next showLoading builds a fresh dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * This shows the loading dialog while a request runs. hideLoading dismisses it and drops the
     * reference, so the next show builds a new dialog.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    @Override
    public void showPublishRetry() {
        showRetryDialog();
    }


    @Override
    public void showMessage(String msg) {
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void showPublishRetry(String msg) {
        showRetryDialog();
    }

    private void addStartMarker(LatLng initialCoordinate) {
        // Guards against a second marker, since the first-fix branch is the only caller.
        if (positionMarker != null) {
            return;
        }
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_gps_location)));
        // A centred anchor keeps the icon over the coordinate and makes it rotate about its
        // centre.
        options.anchor(0.5f, 0.5f);
        options.position(initialCoordinate);
        positionMarker = aMap.addMarker(options);
    }

    private boolean isDistanceExceeded(LatLng p1, LatLng p2) {
        // Strictly more than 8 m is required; a fix exactly 8 m away is treated as no movement.
        return AMapUtils.calculateLineDistance(p1, p2) > 8;// 8m
    }

    private void publishRecord(File photo) {
        // The start point is the first fix of the first stored segment and the end point is the
        // last fix of the last one. Distance is sent in km to two decimals, duration as the timer
        // text, and calories as text.
        List<AMapLocation> firstSegment = pathSegments.get(0);
        List<AMapLocation> lastSegment = pathSegments.get(pathSegments.size() - 1);

        AMapLocation start = firstSegment.get(0);
        AMapLocation end = lastSegment.get(lastSegment.size() - 1);

        String startLocation = PathConverter.encodeLocation(start);
        String endLocation = PathConverter.encodeLocation(end);
        String pathLines = PathConverter.encodePathLines(pathSegments); // 所有运动轨迹
        String distance = String.format(Locale.CHINA, "%.2f", this.distance / 1000);
        String duration = mTvUseTime.getText().toString();
        String data = String.valueOf(calories); // 卡路里

        // The cached record is filled only on the first attempt. A retry sends freshly computed
        // values to the presenter, but showPublishSuccess posts the values from the first attempt.
        if (pathRecord == null) {
            pathRecord = new PathRecord();
            pathRecord.setStartLocation(start); // 缓存数据
            pathRecord.setEndLocation(end);
            pathRecord.setPathLines(pathSegments);
            pathRecord.setDistance(distance);
            pathRecord.setDuration(duration);
            pathRecord.setEndTime(pace);
            pathRecord.setPathId(startTime);
            pathRecord.setPathData(data);
        }

        presenter.publishActivity(startLocation, endLocation, pathLines, distance, duration,
                pace, startTime, data, 1, activityId, photo.getAbsolutePath());
    }

    /*============================指南针（加速度 + 地磁传感器）==================================*/
    private CompassHelper compassHelper;

    /**
     * Builds a compass heading from the accelerometer and magnetometer and turns it into the
     * marker's rotation. Updates are throttled by time (200 ms) and by angle (5°).
     */
    static class CompassHelper implements SensorEventListener {
        private SensorManager sensorManager;
        private Sensor accelerometer, magnetometer;
        private long lastUpdate = 0;

        private float[] accelValues = new float[3]; // 加速度传感器数据
        private float[] magValues = new float[3]; // 地磁场传感器数据
        private float[] rotationMatrix = new float[9];
        private float[] orientation = new float[3];
        private Marker marker;
        private float currentAngle;

        /**
         * If no sensor service is available, the sensors stay null.
         */
        CompassHelper(Context context) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            }
        }

        void register() {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
        }

        void unregister() {
            sensorManager.unregisterListener(this);
        }

        /**
         * Each event replaces the stored reading for its own sensor, then recomputes the heading
         * from the latest pair. lastUpdate changes only after a rotation is applied, so events
         * with a small angle change do not restart the 200 ms window.
         */
        @Override
        public void onSensorChanged(SensorEvent event) {
            // 使用时间阈值来降低更新频率
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastUpdate < 200) { // 减少更新频率
                return;
            }

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magValues = event.values;
            }

            // 更新方向信息并触发标记旋转
            updateOrientation();
        }

        /**
         * getOrientation gives the azimuth in radians, in the range −π to π. After conversion to
         * degrees it is kept within ±180. Changes under 5° are ignored. Example: currentAngle 10
         * and a new 13 is dropped; a new 20 is applied. A NaN azimuth fails the comparison, so it
         * passes through and is stored as 0. The marker is turned to 360 minus the heading, so 90°
         * gives 270.
         */
        private void updateOrientation() {
            // 获取旋转矩阵
            SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, magValues);

            // 获取方向数据
            SensorManager.getOrientation(rotationMatrix, orientation);

            // 方位角（绕 Z 轴的旋转角度）
            orientation[0] = (float) Math.toDegrees(orientation[0]);

            // 对 360 取余
            float normalizedAzimuth = orientation[0] % 360;

            // adjust to -180 to +180 degrees
            if (normalizedAzimuth > 180) {
                normalizedAzimuth -= 360;
            } else if (normalizedAzimuth < -180) {
                normalizedAzimuth += 360;
            }

            // 检查角度变化是否足够大
            if (Math.abs(currentAngle - normalizedAzimuth) < 5) {
                return; // 忽略微小变化以减少更新频率
            }

            // 处理可能的 NaN 值
            currentAngle = Float.isNaN(normalizedAzimuth) ? 0f : normalizedAzimuth;

            // 更新标记角度（调整为相对于北方的旋转）
            if (marker != null) {
                marker.setRotateAngle(360 - currentAngle);
            }

            lastUpdate = System.currentTimeMillis();
        }

        // 设置要旋转的 Marker
        void setMarker(Marker newMarker) {
            marker = newMarker;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * Order matters here. The presenter and compass helper are created before location starts,
     * because the first fix calls compassHelper.setMarker and publishing uses the presenter.
     * Background location is enabled with notification id 2001 before startLocation begins
     * delivering fixes.
     */
    @Override
    protected void initEvents() {
        //上传运动记录
        presenter = new ActivityPublishPresenter(this);
        //指南针
        compassHelper = new CompassHelper(context);
        locationClient = new AMapLocationClient(context.getApplicationContext()); // 初始化核心类
        locationClient.setLocationOption(createLocationOption()); // 设置定位参数
        locationClient.setLocationListener(this); // 设置定位监听

        //设置后台定位
        locationClient.enableBackgroundLocation(2001, buildNotification());
        locationClient.startLocation(); // 启动定位
    }
}
