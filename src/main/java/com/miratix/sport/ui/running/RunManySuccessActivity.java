/*
 * Shows a finished run's figures, the user's avatar and name, and the run's route drawn on an AMap
 * map, and shares a composed screenshot to WeChat, QQ or Weibo. The PathRecord arrives as a sticky
 * EventBus event caught on registration in onCreate, because later setup reads it without null
 * checks. Drawing waits for onMapLoaded, which posts to messageHandler, which calls loadPathRecord
 * and then drawRoute. Sharing starts from the dialog callbacks, which set shareType and take a map
 * screenshot. ScreenshotSaver is handed ActivityHandler, and a what-0 message on that handler
 * calls shareByType to send to the chosen platform.
 */
package com.miratix.sport.ui.running;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.miratix.sport.R;
import com.miratix.sport.amap.PathConverter;
import com.miratix.sport.amap.PathRecord;
import com.miratix.sport.base.BaseActivity;
import com.miratix.sport.bean.running.RunUser;
import com.miratix.sport.dialog.running.SharedByActivityDialog;
import com.miratix.sport.presenter.RunUserPresenter;
import com.miratix.sport.callback.event.upload.RunPresenter;
import com.miratix.sport.run.view.RunUserView;
import com.miratix.sport.ui.home.HactivityDetailsActivity;
import com.miratix.sport.util.ImageUtils;
import com.miratix.sport.util.ScreenUtils;
import com.miratix.sport.util.ScreenshotSaver;
import com.miratix.sport.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RunManySuccessActivity extends BaseActivity implements RunUserView, AMap.OnMapLoadedListener, SharedByActivityDialog.SharedListener {

    @BindView(R.id.container)
   ViewGroup mViewGroupContainer;

    @BindView(R.id.screen_shot)
   View mScreenShotView;

    @BindView(R.id.status_bar)
   View mStatusBar;

    @BindView(R.id.toolbar)
     Toolbar toolbar;

    @BindView(R.id.iv_avatar)
     ImageView mIvAvatar;

    @BindView(R.id.tv_kilometre)
     TextView mTvKilometre;

    @BindView(R.id.tv_nick_name)
     TextView mTvNickName;

    @BindView(R.id.tv_date)
     TextView mTvDate;

    @BindView(R.id.tv_speed)
     TextView mTvSpeed;

    @BindView(R.id.tv_use_time)
     TextView mTvUseTime;

    @BindView(R.id.tv_consume)
     TextView mTvConsume;


    @BindView(R.id.map_view)
     MapView mapView;



    /**
     * Obtained from mapView once in initData; null before that.
     */
    private AMap aMap;

    private RunPresenter presenter;
    private String h_activity_id;
    private PathRecord pathRecord;
    /**
     * Set together by loadPathRecord from the record's start and end locations.
     */
    private LatLng startPoint, endPoint;
    /**
     * Filled by loadPathRecord and used in parallel: drawRoute pairs pathPoints.get(i) with
     * pathSpeeds.get(i), so pathSpeeds needs at least as many lines as pathPoints.
     */
    private List<List<LatLng>> pathPoints;
    private List<List<Float>> pathSpeeds;
    private SharedByActivityDialog shareDialog;
    /**
     * The same cache file is reused for every share. The screenshot step writes it and each share
     * method decodes it.
     */
    private File shareFile;
    private Tencent tencent;
    private WbShareHandler weiboShareHandler;
    private IWXAPI wxApi;
    private int shareType;  // 1、朋友圈。2、微信。3、QQ。4、微博
    /**
     * Passed to ScreenshotSaver so the share can go out once the image is saved; see
     * ActivityHandler.
     */
    private ActivityHandler activityHandler = new ActivityHandler(this);
    /**
     * Receives the QQ share outcome; only errors are acted on, by showing a toast.
     */
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.showToast(context,"QQ分享取消");
        }

        @Override
        public void onCancel() {

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.many_xvd_succes_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering before super.onCreate delivers any sticky PathRecord to onDataEvent at once.
        // pathRecord must be set before initData and initEvents use it.
        EventBus.getDefault().register(this);
        this.h_activity_id = getIntent().getStringExtra("activityId");
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_xvd_sucess, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Sticky delivery replays the last posted PathRecord at registration. A null argument leaves
     * the current record as it is.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onDataEvent(PathRecord pathRecord) {
        if (pathRecord != null) {
            this.pathRecord = pathRecord;
        }
    }

    @Override
    protected void onDestroy() {
        // mapView and presenter are both set during setup and are used here without null checks.
        mapView.onDestroy();
        presenter.cancel();
        // Removes every sticky event on the bus, not just the PathRecord, so a later screen does
        // not receive this run again.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onMapLoaded() {
        // Posting through messageHandler makes loadPathRecord run as a separate main-thread
        // message rather than inside the map callback.
        Message msg = messageHandler.obtainMessage();
        msg.what = 2;
        messageHandler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 2 is handled, and onMapLoaded is its one sender here.
            switch (msg.what) {
                case 2:
                    loadPathRecord();
                    break;
                default:
                    break;
            }
        }
    };




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // 跳转到分享dialog显示
            showShareDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void drawRoute() {
        // One polyline per recorded line, each coloured by its own speed list.
        for (int i = 0; i < pathPoints.size(); i++) {
            drawPolyline(pathPoints.get(i), pathSpeeds.get(i));
        }
        //开始位置的Marker
        MarkerOptions startMarker = new MarkerOptions()
                .position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pic_xingchenggps));
        aMap.addMarker(startMarker);
        //结束位置的Marker
        MarkerOptions endMarker = new MarkerOptions()
                .position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pic_xingchenggps));
        aMap.addMarker(endMarker);
        //调整视野范围，使地图可将整个轨迹显示出来
        try {
            // 200 is the padding in pixels around the fitted route. Any exception from building
            // the bounds or moving the camera is caught and printed, so the lines and markers
            // already drawn stay in place.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(), 200));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构造地图范围
     */
    private LatLngBounds buildBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // With no converted points, an empty builder is built and returned.
        if (pathPoints == null) {
            return builder.build();
        }
        for (int i = 0; i < pathPoints.size(); i++) {
            List<LatLng> points = pathPoints.get(i);

            for (int j = 0; j < points.size(); j++) {
                builder.include(points.get(j));
            }
        }
        return builder.build();
    }

    /**
     * 屏幕截图
     */
    private void takeScreenShot() {
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(final Bitmap mapScreen) {
                // Always the same file name in the external cache directory, so each share
                // overwrites the previous image.
                shareFile = new File(context.getExternalCacheDir(),"many_share.png");
                // The file is created only if it does not already exist; a failure is just printed
                // and the save still goes ahead.
                if (!shareFile.exists()) {
                    try {
                        boolean isSuccess = shareFile.createNewFile();
                        if (isSuccess) {
                            Log.d("TAG", "shareFile create success");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Bitmap logo = BitmapFactory.decodeResource(getResources(),R.drawable.logo_alpha_share);
                Bitmap qrCode = BitmapFactory.decodeResource(getResources(),R.drawable.qrcode_everydaysports);

                // Saving runs asynchronously. The sharing step waits for the message that reaches
                // activityHandler.
                ScreenshotSaver.saveScreenshotAsync(activityHandler,shareFile,mapScreen,logo,qrCode,mViewGroupContainer,mapView,
                        mScreenShotView,mIvAvatar);
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {

            }
        });
    }

    /**
     * 显示跑步数据
     */
    private void showRunInfo(){
        mTvDate.setText(pathRecord.getPathId());
        mTvKilometre.setText(pathRecord.getDistance());
        mTvSpeed.setText(pathRecord.getEndTime());
        mTvUseTime.setText(pathRecord.getDuration());
        mTvConsume.setText(pathRecord.getPathData());
    }

    /**
     * 读取轨迹点并绘制轨迹
     */
    private void loadPathRecord() {
        // With no record, or with no lines or no start or end location, nothing is drawn and the
        // map stays blank.
        if (pathRecord != null) {
            List<List<AMapLocation>> pathLines = pathRecord.getPathLines();
            AMapLocation startLocation = pathRecord.getStartLocation();
            AMapLocation endLocation = pathRecord.getEndLocation();
            if (pathLines == null || startLocation == null || endLocation == null) {
                return;
            }
            startPoint = new LatLng(startLocation.getLatitude(), startLocation.getLongitude());
            endPoint = new LatLng(endLocation.getLatitude(), endLocation.getLongitude());
            // Both lists come from the same pathLines, which keeps their indices aligned for
            // drawRoute.
            pathPoints = PathConverter.toLatLngLists(pathLines);
            pathSpeeds = PathConverter.toSpeedLists(pathLines);
            drawRoute();
        }
    }

    /**
     * 根据分享类型调用不同的分享方法
     */
    private void shareByType() {
        // A value outside 1 to 4, such as the initial 0, sends nothing.
        switch (shareType) {
            case 1:
                shareToWeChatTimeline();
                break;
            case 2:
                shareToWeChatSession();
                break;
            case 3:
                shareToQq();
                break;
            case 4:
                shareToWeibo();
                break;
        }
    }

    /**
     * 分享到QQ
     */
    private void shareToQq() {
        // Created on first QQ share and reused afterwards.
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID",context);
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        // Shares the saved screenshot by its local path rather than by decoded pixels.
        params.putString("imageLocalUrl", shareFile.getAbsolutePath());
        params.putInt("cflag", 2);
        tencent.shareToQQ(activity,params,qqListener);
    }



    /**
     * 分享到微博
     */
    private void shareToWeibo() {
        // Created and registered only once, on the first Weibo share.
        if (weiboShareHandler == null) {
            weiboShareHandler = new WbShareHandler(activity);
            weiboShareHandler.registerApp();
        }
        Bitmap bitmap = BitmapFactory.decodeFile(shareFile.getAbsolutePath());
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        Bitmap thumBitmap = ImageUtils.scaleBitmap(bitmap);
        // The full bitmap is recycled once the thumbnail has been made from it. The thumbnail is
        // stored as PNG bytes.
        bitmap.recycle();
        byte[] thumbData = null;
        thumbData = ImageUtils.toPngBytes(thumBitmap);
        imageObject.thumbData = thumbData;

    }

    /**
     * 分享到微信会话
     */
    private void shareToWeChatSession() {
        // The WeChat API object is shared with shareToWeChatTimeline, so whichever runs first
        // creates and registers it.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID",true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        Bitmap bitmap = BitmapFactory.decodeFile(shareFile.getAbsolutePath());
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        Bitmap thumBmp = ImageUtils.scaleBitmap(bitmap);
        bitmap.recycle();
        msg.thumbData = ImageUtils.toPngBytes(thumBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction string gives each request a distinct id.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // Only the scene differs from shareToWeChatTimeline: this sends to a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareToWeChatTimeline() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID",true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        Bitmap bitmap = BitmapFactory.decodeFile(shareFile.getAbsolutePath());
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        Bitmap thumBmp = ImageUtils.scaleBitmap(bitmap);
        bitmap.recycle();
        msg.thumbData = ImageUtils.toPngBytes(thumBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // Posts to the WeChat timeline instead of a chat session.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * 显示分享面板
     */
    private void showShareDialog() {
        // A single dialog instance is kept and shown again on later share taps.
        if (shareDialog == null) {
            shareDialog = SharedByActivityDialog.newInstance();
        }
        shareDialog.show(getSupportFragmentManager(),"shared");
    }

    @OnClick({R.id.tv_activity_detail, R.id.tv_ranking_list})
    void onClick(View view) {
        // Both targets pass on h_activity_id, read from the "activityId" intent extra, but under
        // different extra keys.
        switch (view.getId()) {
            case R.id.tv_activity_detail:
                Intent hAcIntent = new Intent(context, HactivityDetailsActivity.class);
                hAcIntent.putExtra("hActivityId", h_activity_id);
                hAcIntent.putExtra("hideBottomLayout", true);
                startActivity(hAcIntent);
                break;
            case R.id.tv_ranking_list:
                Intent intent = new Intent(context, RunRankingListActivity.class);
                intent.putExtra("activityId", h_activity_id);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void showUserInfo(RunUser runUser) {
        // If loading the avatar URL fails, the default personal photo drawable is shown instead.
        RequestOptions options = new RequestOptions().error(R.drawable.personal_photo_logo);
        Glide.with(context)
                .load(runUser.avatarUrl)
                .apply(options)
                .into(mIvAvatar);
        mTvNickName.setText(runUser.userName);
    }

    @Override
    public void showUserName(String nickName) {

    }

    @Override
    public void hideUserInfo() {

    }

    @Override
    public void refreshUserInfo() {

    }

    protected void setupActionBar() {
        // Hides the back arrow, custom view and title on the action bar. initView then sets its
        // own navigation icon on the toolbar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The AMap MapView has to be sent the activity's lifecycle calls; onPause and
        // onSaveInstanceState below forward them the same way.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initEvents() {
        presenter = new RunUserPresenter(this);
        // A non-empty start time selects presenter.onRetryUrl with that value; otherwise the
        // presenter's plain retry is used.
        if (!TextUtils.isEmpty(pathRecord.getStartTime())) {
            presenter.onRetryUrl(pathRecord.getStartTime());
        } else {
            presenter.onRetry();
        }
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        setupActionBar();
        toolbar.setNavigationIcon(R.drawable.ic_nav_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onShareToFriends() {
        // Each dialog callback only records a shareType and starts the screenshot. The actual send
        // waits until ActivityHandler calls shareByType.
        shareType = 3;
        takeScreenShot();
    }

    @Override
    public void onShareToWechat() {
        shareType = 2;
        takeScreenShot();
    }

    @Override
    public void onSaveImage() {
        shareType = 4;
        takeScreenShot();
    }

    @Override
    public void onShareToQq() {
        shareType = 1;
        takeScreenShot();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
        // Sizes the spacer view to the status bar height so the content below clears it.
        layoutParams.height = ScreenUtils.getStatusBarHeight(context);
        mStatusBar.setLayoutParams(layoutParams);
        // mapView.onCreate must run before getMap is called.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            // Drawing depends on this listener: onMapLoaded is what triggers loadPathRecord.
            aMap.setOnMapLoadedListener(this);
            // 设置 无缩放控件 无定位按钮
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
        // Reads pathRecord directly, so the sticky event must already have arrived.
        showRunInfo();
    }

    /**
     * 轨迹线渲染
     */
    private void drawPolyline(List<LatLng> lineList, List<Float> speedList) {
        // Builds one colour per speed entry: under 2 is green, 2 up to but not including 5 is
        // yellow, and 5 or more is red. For example, speeds 1.5, 3.0 and 6.2 give green, yellow,
        // red.
        List<Integer> colorList = new ArrayList<>();
        for (int i = 0; i < speedList.size(); i++) {
            float speed = speedList.get(i);
            if (speed < 2) {
                // 慢跑 绿色
                colorList.add(Color.GREEN);
            } else if (speed >= 2 && speed < 5) {
                // 中速度 黄色
                colorList.add(Color.YELLOW);
            } else {
                // 快速度 红色
                colorList.add(Color.RED);
            }
        }
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.width(15);
        polylineOptions.addAll(lineList);
        // With gradient on, AMap blends between the per-point colours along the line.
        polylineOptions.colorValues(colorList);
        polylineOptions.useGradient(true);
        aMap.addPolyline(polylineOptions);
    }

    /**
     * 自定义Handler, 防止内存泄露
     */
    static class ActivityHandler extends Handler {

        /**
         * Holds the activity weakly, so the handler's reference alone does not keep a finished
         * activity alive.
         */
        private WeakReference<RunManySuccessActivity> activityRef;

        ActivityHandler(RunManySuccessActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // If the activity has already been collected, get returns null and the message
                    // is dropped without sharing.
                    RunManySuccessActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.shareByType();
                    }
            }
        }
    }

}
