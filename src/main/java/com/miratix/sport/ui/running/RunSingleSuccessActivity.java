/*
 * Shows a finished single run: the path record arrives as a sticky EventBus event, its string
 * fields fill the summary views, and once the AMap map has loaded the route is drawn as
 * speed-coloured polylines with start and end markers and the camera fitted to it. The presenter
 * loads the user's avatar and nickname into the header through bindUserDetail. Sharing starts from
 * the toolbar menu dialog: each choice stores a code in shareType and takes a map screenshot,
 * which ScreenshotSaver combines with the overlay views into a file; a message with what 0 on
 * ShareHandler then makes dispatchShare send that file to WeChat, QQ or Weibo. The MapView
 * receives the activity's lifecycle calls, which AMap's MapView needs.
 */
package com.miratix.sport.ui.running;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.miratix.sport.R;
import com.miratix.sport.amap.PathConverter;
import com.miratix.sport.amap.PathRecord;
import com.miratix.sport.base.BaseActivity;
import com.miratix.sport.bean.running.RunUser;
import com.miratix.sport.dialog.running.SharedByActivityDialog;
import com.miratix.sport.callback.event.upload.RunSuccessPresenter;
import com.miratix.sport.presenter.RunUserDetailPresenter;
import com.miratix.sport.run.view.RunUserDetailView;
import com.miratix.sport.util.ImageUtils;
import com.miratix.sport.util.ScreenUtils;
import com.miratix.sport.util.ScreenshotSaver;
import com.miratix.sport.util.ToastUtil;
import com.tencent.connect.share.QQShare;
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

public class RunSingleSuccessActivity extends BaseActivity implements RunUserDetailView, AMap.OnMapLoadedListener,
        SharedByActivityDialog.SharedListener {
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.container)
    ViewGroup mViewGroupContainer;
    /**
     * Handed to ScreenshotSaver together with the container, map and avatar when the share image
     * is built.
     */
    @BindView(R.id.screen_shot_view)
    View mScreenShotView;
    /**
     * Placeholder whose height is set to the system status bar height in initData.
     */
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

    /**
     * Obtained once from mapView in initData; null before that.
     */
    private AMap aMap;
    /**
     * Markers and the per-segment lists are all set in updatePathData; segmentPoints and
     * segmentSpeeds are parallel, so the i-th speed list colours the i-th point list.
     */
    private LatLng startPoint;
    private LatLng endPoint;
    private List<List<LatLng>> segmentPoints;
    private List<List<Float>> segmentSpeeds;
    /**
     * Set only by onDataEvent; initEvents and showRecordInfo read it without a null check, so the
     * sticky event must have been posted before this screen starts.
     */
    private PathRecord pathRecord;

    /**
     * Passed to ScreenshotSaver; a message with what 0 on it triggers dispatchShare.
     */
    private ShareHandler shareHandler = new ShareHandler(this);
    /**
     * Image file in the external cache directory, reused for every share and read back by each
     * share method.
     */
    private File shareFile;
    /**
     * The SDK clients below are created on first use and then reused.
     */
    private IWXAPI wxApi;
    private Tencent tencent;
    private WbShareHandler weiboShareHandler;
    /**
     * Code chosen by the share dialog callbacks and read by dispatchShare once the image is ready;
     * 0 until a choice is made.
     */
    private int shareType;
    private SharedByActivityDialog shareDialog;

    // 1 朋友圈 2 微信 3 QQ 4 微博
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {

        }

        // Only errors are reported, as a toast; completion and cancel are ignored.
        @Override
        public void onError(UiError uiError) {
            ToastUtil.showToast(context, "QQ分享取消");
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Static and holding a weak reference, so a queued message does not keep a finished activity
     * alive; if the activity has been collected the message is dropped.
     */
    static class ShareHandler extends Handler {
        private WeakReference<RunSingleSuccessActivity> activityRef;

        ShareHandler(RunSingleSuccessActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                RunSingleSuccessActivity activity = activityRef.get();
                if (activity != null) {
                    activity.dispatchShare();
                }
            }
        }
    }

    /**
     * Handles what 2, which onMapLoaded posts, by drawing the route; other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                updatePathData();
            }
        }
    };

    private RunSuccessPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.single_activity_success;
    }

    protected void hideActionBarControls() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        hideActionBarControls();

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24px);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering before super.onCreate makes EventBus deliver any sticky PathRecord right
        // away on this thread, so pathRecord is set before anything super.onCreate runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_amap_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * POSTING delivers on the thread that posted or registered; a null record leaves the current
     * one in place.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onDataEvent(PathRecord pathRecord) {
        if (pathRecord != null) {
            this.pathRecord = pathRecord;
        }
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        presenter.cancel();
        // Clears sticky events of every type, not only PathRecord, so a later instance will not
        // receive this record again.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The route is drawn only after the map has loaded, via a message on mainHandler rather than
     * directly in this callback.
     */
    @Override
    public void onMapLoaded() {
        Message message = mainHandler.obtainMessage();
        message.what = 2;
        mainHandler.sendMessage(message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; every item is still passed to super.
        if (item.getItemId() == R.id.item_shared) {
            showShareDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * These lifecycle calls are forwarded to the MapView, which AMap's MapView needs for its own
     * state.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initEvents() {
        // Picks the user request by the record's start time: a non-empty value goes to
        // onRetryStartUrl, otherwise onRetryStart is used.
        presenter = new RunUserDetailPresenter(this);

        if (!TextUtils.isEmpty(pathRecord.getStartTime())) {
            presenter.onRetryStartUrl(pathRecord.getStartTime());
        } else {
            presenter.onRetryStart();
        }
    }

    @Override
    public void onShareToFriends() {
        // Each dialog choice only records a code and takes the screenshot; the share itself runs
        // later in dispatchShare.
        shareType = 3;
        takeMapScreenshot();
    }

    @Override
    public void onShareToWechat() {
        shareType = 2;
        takeMapScreenshot();
    }

    @Override
    public void onSaveImage() {
        shareType = 4;
        takeMapScreenshot();
    }

    @Override
    public void onShareToQq() {
        shareType = 1;
        takeMapScreenshot();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Sizes the placeholder so the layout sits below the system status bar.
        ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight(context);
        mStatusBar.setLayoutParams(layoutParams);

        // mapView.onCreate must run before getMap; the null check keeps the listener and UI
        // settings from being set twice.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(this);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
        }

        showRecordInfo();
    }

    /**
     * 初始化路径详情
     */
    private void showRecordInfo() {
        // Copies the record's string fields straight into the summary views with no formatting.
        mTvDate.setText(pathRecord.getPathId());
        mTvKilometre.setText(pathRecord.getDistance());
        mTvSpeed.setText(pathRecord.getEndTime());
        mTvUseTime.setText(pathRecord.getDuration());
        mTvConsume.setText(pathRecord.getPathData());
    }

    /**
     * 显示轨迹
     */
    private void showRoute() {
        // Needs segmentSpeeds to hold at least as many lists as segmentPoints, and both markers to
        // be set, which updatePathData ensures before calling.
        for (int i = 0; i < segmentPoints.size(); i++) {
            addSpeedPolyline(segmentPoints.get(i), segmentSpeeds.get(i));
        }

        aMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_soil_green)));
        aMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_soil_green)));

        // Errors from building the bounds or moving the camera are only printed, leaving the drawn
        // route at the current camera position; 200 is the padding around the bounds.
        try {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(), 200));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建地理边界
     */
    private LatLngBounds buildBounds() {
        // Includes every point of every segment; with null segments nothing is included before
        // build.
        final LatLngBounds.Builder b = LatLngBounds.builder();
        if (segmentPoints == null) {
            return b.build();
        }

        for (int i = 0; i < segmentPoints.size(); i++) {
            List<LatLng> list = segmentPoints.get(i);
            for (int j = 0; j < list.size(); j++) {
                b.include(list.get(j));
            }
        }

        return b.build();
    }

    /**
     * 绘制路径轨迹
     */
    private void addSpeedPolyline(List<LatLng> points, List<Float> speeds) {
        // One colour per speed: below 2 green, from 2 up to 5 yellow, 5 and above red; speeds
        // [1.5, 3, 6] give green, yellow, red.
        List<Integer> colorList = new ArrayList<>();

        for (int i = 0; i < speeds.size(); i++) {
            Float speed = speeds.get(i);
            if (speed < 2) {
                colorList.add(0xFF00FF00);
            } else if (speed >= 2 && speed < 5) {
                colorList.add(0xFFFFFF00);
            } else {
                colorList.add(0xFFFF0000);
            }
        }

        PolylineOptions options = new PolylineOptions();
        options.width(15);
        options.addAll(points);
        options.colorValues(colorList);
        // With gradient on, colours blend between vertices instead of changing in steps.
        options.useGradient(true);
        aMap.addPolyline(options);
    }

    /**
     * 地图截屏
     */
    private void takeMapScreenshot() {
        // Only the single-argument callback continues the share; the overload with a status is
        // empty.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bmp) {
                shareFile = new File(context.getExternalCacheDir(), "single_share.png");
                try {
                    // An existing file is reused; a creation failure is only printed and the path
                    // is still handed on.
                    if (!shareFile.exists() && shareFile.createNewFile()) {
                        Log.d("TAG", "shareFile create success");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Bitmap quote = BitmapFactory.decodeResource(getResources(), R.drawable.img_quote_top_left);
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.img_gihub_logo);
                // The saver gets the handler so that it can report back; the quote and logo
                // bitmaps are decoded from resources on every share.
                ScreenshotSaver.saveScreenshotAsync(shareHandler, shareFile, bmp, quote, logo, mViewGroupContainer,
                        mapView, mScreenShotView, mIvAvatar);
            }

            @Override
            public void onMapScreenShot(Bitmap bmp, int status) {
            }
        });
    }

    private void updatePathData() {
        // Draws only when the path lines and both end locations are present; otherwise the map
        // stays empty.
        if (pathRecord != null) {
            List<List<AMapLocation>> listList = pathRecord.getPathLines();
            AMapLocation startLocation = pathRecord.getStartLocation();
            AMapLocation endLocation = pathRecord.getEndLocation();
            if (listList != null && startLocation != null && endLocation != null) {
                startPoint = new LatLng(startLocation.getLatitude(), startLocation.getLongitude());
                endPoint = new LatLng(endLocation.getLatitude(), endLocation.getLongitude());
                // Each location segment becomes a point list and a matching speed list.
                segmentPoints = PathConverter.toLatLngLists(listList);
                segmentSpeeds = PathConverter.toSpeedLists(listList);
                showRoute();
            }
        }
    }

    private void dispatchShare() {
        // Codes: 1 WeChat timeline, 2 WeChat chat, 3 QQ, 4 Weibo.
        switch (shareType) {
            case 1:
                this.shareToWeChatTimeline();
                break;
            case 2:
                this.shareToWeChatSession();
                break;
            case 3:
                this.shareToQq();
                break;
            case 4:
                this.shareToWeibo();
                break;
            // Any other code, including the initial 0, does nothing.
            default:
        }
    }

    private void shareToQq() {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }

        Bundle params = new Bundle();
        // Shares the saved file as a local image; the flag hides the QZone option, and results go
        // to qqListener.
        params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString("imageLocalUrl", shareFile.getAbsolutePath());
        params.putInt("cflag", QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
        tencent.shareToQQ(activity, params, qqListener);
    }

    private void shareToWeibo() {
        // registerApp runs only when the handler is first created.
        if (weiboShareHandler == null) {
            weiboShareHandler = new WbShareHandler(activity);
            weiboShareHandler.registerApp();
        }

        Bitmap bitmap = BitmapFactory.decodeFile(shareFile.getAbsolutePath());
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        // The thumbnail is scaled before the full bitmap is recycled, since scaling reads it.
        Bitmap thumb = ImageUtils.scaleBitmap(bitmap);
        bitmap.recycle();
        imageObject.thumbData = ImageUtils.toPngBytes(thumb);

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.imageObject = imageObject;
        weiboShareHandler.shareMessage(weiboMessage, false);
    }

    private void shareToWeChatTimeline() {
        // The client is created and registered once and shared with the chat share below.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        Bitmap bitmap = BitmapFactory.decodeFile(shareFile.getAbsolutePath());
        WXImageObject imageObject = new WXImageObject(bitmap);
        final WXMediaMessage message = new WXMediaMessage(imageObject);
        Bitmap thumb = ImageUtils.scaleBitmap(bitmap);
        bitmap.recycle();
        message.thumbData = ImageUtils.toPngBytes(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Timestamp-based id so each request carries its own transaction value.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * Same steps as the timeline share; only the scene differs, sending to a chat.
     */
    private void shareToWeChatSession() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        Bitmap bitmap = BitmapFactory.decodeFile(shareFile.getAbsolutePath());
        WXImageObject imageObject = new WXImageObject(bitmap);
        final WXMediaMessage message = new WXMediaMessage(imageObject);
        Bitmap thumb = ImageUtils.scaleBitmap(bitmap);
        bitmap.recycle();
        message.thumbData = ImageUtils.toPngBytes(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    private void showShareDialog() {
        // The dialog is created once and shown again on later taps.
        if (shareDialog == null) {
            shareDialog = SharedByActivityDialog.newInstance();
        }
        shareDialog.show(getSupportFragmentManager(), "shared");
    }

    @Override
    public void bindUserDetail(RunUser user) {
        // Falls back to the default avatar when the image fails to load.
        RequestOptions options = new RequestOptions().error(R.drawable.avatar_default);
        Glide.with(context).load(user.avatarUrl).apply(options).into(mIvAvatar);
        mTvNickName.setText(user.userName);
    }

    /**
     * The remaining view callbacks are no-ops on this screen.
     */
    @Override
    public void showUserNickname(String userNickname) {}

    @Override
    public void clearUserDetail() {}

    @Override
    public void reloadUserDetail() {}
}
