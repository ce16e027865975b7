/*
 * Runs the home tab: a feed list with a banner header, filled by a presenter that this fragment
 * drives as its HomeView. initEvents creates the presenter and starts a background thread that
 * waits for a location in LocationHolder. Once one arrives, the thread sends the
 * "longitude,latitude" text to the presenter. If location is turned off first, a message to
 * MessageHandler shows an empty view with a retry button instead. The presenter answers through
 * the show/hide/set callbacks below, which fill the adapter, update like counts, remove rows or
 * show toasts. The shared mCanOperate flag blocks new like, comment, share and report actions
 * until one of those callbacks sets it back to true.
 */
package com.miratix.sport.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.miratix.sport.R;
import com.miratix.sport.adapter.home.HomeAdapter;
import com.miratix.sport.base.BaseFragment;
import com.miratix.sport.bean.home.HomeBanner;
import com.miratix.sport.bean.home.HomeData;
import com.miratix.sport.bean.home.HomeItemHactivity;
import com.miratix.sport.bean.home.HomeItemLook;
import com.miratix.sport.bean.home.HomeItemTopic;
import com.miratix.sport.bean.home.HomeItemVenue;
import com.miratix.sport.bean.home.HomeMultipleItem;
import com.miratix.sport.bean.home.HomeTitleHactivity;
import com.miratix.sport.bean.home.HomeTitleTopic;
import com.miratix.sport.dialog.home.DeleteDialog;
import com.miratix.sport.dialog.home.DynamicDialog;
import com.miratix.sport.dialog.home.OtherReportByFragmentDialog;
import com.miratix.sport.dialog.home.RefuseCameraPermissionDialog;
import com.miratix.sport.dialog.home.ReportByFragmentDialog;
import com.miratix.sport.location.LocationHolder;
import com.miratix.sport.callback.MessageCallback;
import com.miratix.sport.home.presenter.HomePresenterImpl;
import com.miratix.sport.contract.home.HomeView;
import com.miratix.sport.player.MyJZVideoPlayer;
import com.miratix.sport.ui.friends.DynamicVideoDetailsActivity;
import com.miratix.sport.ui.friends.HisHomePageActivity;
import com.miratix.sport.ui.friends.TopicDetailsActivity;
import com.miratix.sport.ui.home.DailyQuestionActivity;
import com.miratix.sport.ui.home.HactivityColumnActivity;
import com.miratix.sport.ui.home.HactivityDetailsActivity;
import com.miratix.sport.ui.home.RankingListActivity;
import com.miratix.sport.ui.home.ScanErrorActivity;
import com.miratix.sport.ui.home.SearchActivity;
import com.miratix.sport.ui.home.TopicActivity;
import com.miratix.sport.ui.personal.MyHealthyTreeActivity;
import com.miratix.sport.ui.running.OriginateRunActivity;
import com.miratix.sport.ui.venue.CourseDetailsActivity;
import com.miratix.sport.ui.venue.JoinMemberActivity;
import com.miratix.sport.ui.venue.NoticeDetailsActivity;
import com.miratix.sport.ui.venue.VactivityDetailsActivity;
import com.miratix.sport.ui.venue.VenueDetailsActivity;
import com.miratix.sport.ui.web.WebViewActivity;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;
import com.miratix.sport.zxing.android.CaptureActivity;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

/**
 * Besides the presenter's view callbacks, it receives the results of the share, delete, report and
 * camera-permission dialogs, which it opens as child fragments, and handles clicks on the four
 * shortcut buttons in the banner header.
 */
public class HomeFragment extends BaseFragment implements HomeView,
        View.OnClickListener, DynamicDialog.DynamicCallback,
        DeleteDialog.DeleteCallback,
        ReportByFragmentDialog.ReportReasonFragmentCallback,
        OtherReportByFragmentDialog.ReportSubmitFragmentCallback,
        RefuseCameraPermissionDialog.PermissionCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    /**
     * Not bound by ButterKnife; stays null until showEmptyView first inflates the stub, and is
     * reused after that.
     */
    View mEmptyView;
    @BindView(R.id.refresh)
    RefreshLayout refreshLayout;
    @BindView(R.id.loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.content)
    View mContentView;

    /**
     * Created in initBanner with no data and the banner layout as its only header, so data index i
     * is adapter position i + 1 while that header is present.
     */
    private HomeAdapter mHomeAdapter;
    /**
     * Assigned in initEvents; every load, refresh, like, report and delete request goes through
     * it.
     */
    private MessageCallback mPresenter;
    private Banner mBanner;
    //circular banner image list
    private List<HomeBanner> mBannerList;
    /**
     * mCoordinate is written by the location thread and stays null until a location arrives;
     * refreshes and error-view retries pass it on as is. mReportId holds the dynamic id chosen in
     * the share dialog until a report reason is submitted.
     */
    private String mCoordinate, mReportId;
    /**
     * The dialogs are each created on first use and then shown again from the same instance,
     * except the free-text report dialog, which is created anew each time.
     */
    private DeleteDialog mDeleteDialog;
    private DynamicDialog mDynamicDialog;
    private ReportByFragmentDialog mReportDialog;
    private OtherReportByFragmentDialog mOtherReportDialog;
    private RefuseCameraPermissionDialog mPermissionDialog;
    /**
     * Created without an explicit Looper, so it is bound to the looper of the thread that builds
     * the fragment; the location thread posts to it so that showEmptyView runs there and not on
     * the worker.
     */
    private Handler mHandler = new MessageHandler(this);
    /**
     * Cleared when a like, report, top or delete request starts and set back by the presenter
     * callbacks; while false, comment, like and share taps on feed rows are ignored.
     */
    private boolean mCanOperate = true;

    /**
     * Holds the fragment only weakly, so a pending message does not keep a finished fragment in
     * memory; if the fragment has been collected, the message is dropped.
     */
    static class MessageHandler extends Handler {
        private WeakReference<HomeFragment> mFragmentRef;

        MessageHandler(HomeFragment fragment) {
            mFragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What value 0 is the only one sent, by requestLocation when location is disabled; any
            // other value is ignored.
            switch (msg.what) {
                case 0:
                    HomeFragment fragment = mFragmentRef.get();
                    if (fragment != null) {
                        fragment.showEmptyView();
                    }
                    break;
            }
        }
    }

    /**
     * Passes no arguments; all state comes from the presenter and LocationHolder after creation.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initEvents() {
        // Needs to come before requestLocation, because the location thread calls mPresenter as
        // soon as a location is available.
        mPresenter = new HomePresenterImpl(this);
        //获取一次首页location
        requestLocation();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        toolbar.inflateMenu(R.menu.menu_fragment_home);
        // Only the scan item is consumed; returning false for other items lets them fall through
        // to other handlers.
        toolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.scan:
                    requestCameraScan();
                    return true;
                default:
                    return false;
            }
        });
        //init refresh & banner
        initRefresh();
        initBanner();
        // Retrying from the error layout uses isRefresh false, so showHomeData replaces the banner
        // list as on the first load.
        mLoadingLayout.setOnErrorViewClickListener(() -> mPresenter.onMessageResult(mCoordinate, false));
    }

    /**
     * Below API 23 the camera permission is granted at install time, so the scanner opens at once.
     * Request code 4 must match the check in onRequestPermissionsResult, and request code 1 must
     * match the one in onActivityResult.
     */
    private void requestCameraScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                // Uses the fragment's own requestPermissions, so the answer comes back to this
                // fragment's onRequestPermissionsResult and not only to the activity.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 4);
            } else {
                //使用摄像头扫描
                CaptureActivity.startForResult(activity, this, 1);
            }
        } else {
            //使用摄像头扫描
            CaptureActivity.startForResult(activity, this, 1);
        }
    }

    /**
     * Builds the header view, the adapter and every list listener, and sets the adapter on the
     * RecyclerView only at the end, once the header and listeners are in place.
     */
    private void initBanner() {
        // The RecyclerView's parent is passed only so that the header gets correct layout params;
        // attachToRoot is false because the adapter adds the view as its header.
        View bannerView = LayoutInflater.from(context).inflate(R.layout.layout_home_banner, (ViewGroup) mRecyclerView.getParent(), false);
        mBanner = bannerView.findViewById(R.id.banner);
        mBanner.setImageLoader(new BannerImageLoader());
        // Pages advance every 3000 ms while autoplay is running; autoplay is turned on and off in
        // onResume, onStop and onHiddenChanged.
        mBanner.setDelayTime(3000);
        mBanner.setOnBannerListener(position -> {
            // Position indexes mBannerList, which showHomeData sets together with the banner
            // images, so the list must exist before the banner can be clicked.
            HomeBanner home = mBannerList.get(position);
            if (home == null) {
                return;
            }
            int linkKeyType = home.linkKeyType;
            int linkType = home.linkType;
            String paramValue = home.paramValue;
            String url = home.url;
            String title = home.title;
            // linkKeyType 0 opens a screen inside the app chosen by linkType, and 1 opens url in
            // WebViewActivity with the banner title. For example, linkKeyType 0, linkType 4 and
            // paramValue "v9" open VenueDetailsActivity with suserId "v9". Any other linkKeyType
            // or linkType does nothing.
            if (linkKeyType == 0) {
                //in-app page banner
                switch (linkType) {
                    case 1:
                        Intent intent1 = new Intent(context, DailyQuestionActivity.class);
                        intent1.putExtra("questionId", paramValue);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(context, HactivityDetailsActivity.class);
                        intent2.putExtra("hActivityId", paramValue);
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(context, TopicDetailsActivity.class);
                        intent3.putExtra("topicId", paramValue);
                        startActivity(intent3);
                        break;
                    case 4:
                        Intent intent4 = new Intent(context, VenueDetailsActivity.class);
                        intent4.putExtra("suserId", paramValue);
                        startActivity(intent4);
                        break;
                    case 5:
                        // Types 5, 6 and 7 open screens that take no parameter, so paramValue is
                        // ignored for them.
                        startActivity(new Intent(context, RankingListActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(context, OriginateRunActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(context, MyHealthyTreeActivity.class));
                        break;
                    case 8:
                        Intent intent8 = new Intent(context, VactivityDetailsActivity.class);
                        intent8.putExtra("sActivityId", paramValue);
                        startActivity(intent8);
                        break;
                    case 9:
                        Intent intent9 = new Intent(context, NoticeDetailsActivity.class);
                        intent9.putExtra("noticeId", paramValue);
                        startActivity(intent9);
                        break;
                    case 10:
                        Intent intent10 = new Intent(context, CourseDetailsActivity.class);
                        intent10.putExtra("courseId", paramValue);
                        startActivity(intent10);
                        break;
                    case 11:
                        // Uses the same "suserId" extra key as the venue page in case 4.
                        Intent intent11 = new Intent(context, JoinMemberActivity.class);
                        intent11.putExtra("suserId", paramValue);
                        startActivity(intent11);
                        break;
                }
            } else if (linkKeyType == 1) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        //recommend section
        TextView dailyPractice = bannerView.findViewById(R.id.dailyPractice);
        TextView hactivity = bannerView.findViewById(R.id.recommendHactivity);
        TextView recommendV = bannerView.findViewById(R.id.recommendVenue);
        TextView personalRanking = bannerView.findViewById(R.id.personalRanking);
        dailyPractice.setOnClickListener(this);
        hactivity.setOnClickListener(this);
        recommendV.setOnClickListener(this);
        personalRanking.setOnClickListener(this);
        //setting adapter...
        mHomeAdapter = new HomeAdapter(null);
        //add banner as header
        mHomeAdapter.addHeaderView(bannerView);
        // Reaching the end of the list calls loadMore. The presenter then answers through
        // showHomeLooks, showHomeError or showHomeEmptyView, each of which ends the load-more
        // state.
        mHomeAdapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // When a feed row scrolls out of view, the video playing in it is released, so playback
        // does not go on offscreen.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only rows whose layout contains R.id.video_player get past the null check; other
                // rows are skipped.
                MyJZVideoPlayer myJZVideoPlayer = view.findViewById(R.id.video_player);
                // Release happens only when the detached row's player has the URL that the current
                // global player is playing, and only when that player's screen value is not 1;
                // other players keep running.
                if (myJZVideoPlayer != null && Jzvd.CURRENT_JZVD != null
                        && myJZVideoPlayer.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null &&
                            Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // Only activity rows and video-post rows react to a row tap; a video-post tap opens the
        // details page with the comment section not focused.
        mHomeAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            HomeMultipleItem entity = (HomeMultipleItem) adapter.getItem(position);
            if (entity == null) {
                return;
            }
            if (entity instanceof HomeItemHactivity) {
                HomeItemHactivity item = (HomeItemHactivity) entity;
                Intent intent = new Intent(context, HactivityDetailsActivity.class);
                intent.putExtra("hActivityId", item.id);
                startActivity(intent);
            } else if (entity instanceof HomeItemLook) {
                HomeItemLook item = (HomeItemLook) entity;
                Intent intent = new Intent(context, DynamicVideoDetailsActivity.class);
                intent.putExtra("dynamicId", item.dynamicId);
                intent.putExtra("showComment", false);
                startActivity(intent);
            }
        });
        // Title rows open the full topic or activity list, and video-post rows act by the tapped
        // child view id. Other row types and view ids do nothing.
        mHomeAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            HomeMultipleItem entity = (HomeMultipleItem) adapter.getItem(position);
            if (entity == null) {
                return;
            }
            if (entity instanceof HomeTitleTopic) {
                startActivity(new Intent(context, TopicActivity.class));
            } else if (entity instanceof HomeTitleHactivity) {
                startActivity(new Intent(context, HactivityColumnActivity.class));
            } else if (entity instanceof HomeItemLook) {
                HomeItemLook item = (HomeItemLook) entity;
                switch (view.getId()) {
                    case R.id.img_comment:
                        // Comment only opens a page and starts no request, so it checks the gate
                        // without clearing it.
                        if (mCanOperate) {
                            Intent intent = new Intent(context, DynamicVideoDetailsActivity.class);
                            intent.putExtra("dynamicId", item.dynamicId);
                            intent.putExtra("showComment", true);
                            startActivity(intent);
                        }
                        break;
                    case R.id.img_like:
                        if (mCanOperate) {
                            // The gate is cleared before the request, so a second tap during the
                            // animation or while the request is pending is ignored until
                            // showHomeState or a toast callback sets it back.
                            mCanOperate = false;
                            // indexOf uses equals on the list and returns -1 if the item is no
                            // longer there; showHomeState does its own lookup later and does not
                            // read this value.
                            mCurrentPosition = mHomeAdapter.getData().indexOf(item);
                            mLikedItem = item;
                            startLikeAnimation(item, view);
                        }
                        break;
                    case R.id.img_share:
                        if (mCanOperate) {
                            mCurrentPosition = mHomeAdapter.getData().indexOf(item);
                            // isMySelf 0 shows the share/report dialog; any other value shows the
                            // delete dialog. Both store mCurrentPosition first, so a later removal
                            // callback knows which row to drop.
                            if (item.isMySelf == 0) {
                                showDynamicDialog(item.dynamicId);
                            } else {
                                showDeleteDialog(item.dynamicId);
                            }
                        }
                        break;
                }
            }
        });
        //onTopicItemClickListener
        mHomeAdapter.setTopicClickListener(new HomeAdapter.OnTopicClickListener() {
            @Override
            public void onTopicClick(HomeItemTopic item) {
                Intent intent = new Intent(context, TopicDetailsActivity.class);
                intent.putExtra("topicId", item.topicId);
                startActivity(intent);
            }
        });
        //onVenueItemClickListener
        mHomeAdapter.setVenueClickListener(new HomeAdapter.OnVenueClickListener() {
            @Override
            public void onVenueClick(HomeItemVenue item) {
                Intent intent = new Intent(context, VenueDetailsActivity.class);
                intent.putExtra("suserId", item.suserId);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mHomeAdapter);
    }

    /**
     * Index of the tapped HomeItemLook in the adapter's data list, captured at tap time.
     * The failure callbacks read it later, so the list must not be reordered or
     * trimmed above that index while a request is pending.
     */
    private int mCurrentPosition;
    /**
     * The HomeItemLook being liked or unliked; showHomeState looks it up in the current data.
     */
    private HomeItemLook mLikedItem;

    /**
     * For a post already liked (isLike 1), it sends the unlike request at once with no animation.
     * Otherwise it scales the icon from 1.0 to 1.5 about its centre over 350 ms and sends the like
     * request only when the animation ends. showHomeState sets isLike to 1 when its flag is false,
     * which is the value sent here for a like.
     */
    private void startLikeAnimation(HomeItemLook item, View view) {
        //如果取消点赞，不需要动画效果
        if (item.isLike == 1) {
            mPresenter.onMessageFlag(item.dynamicId, true);
        } else {
            ScaleAnimation animation = new ScaleAnimation(1.0F, 1.5F,
                    1.0F, 1.5F, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            // fillAfter is not set, so after the 350 ms the icon goes back to its normal size.
            animation.setDuration(350L);
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mPresenter.onMessageFlag(item.dynamicId, false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animation);
        }
    }

    /**
     * Pull-to-refresh sends isRefresh true, so showHomeData keeps the current banner and replaces
     * only the rows.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(layout -> mPresenter.onMessageResult(mCoordinate, true));
    }

    /**
     * The worker thread polls LocationHolder with no pause for as long as location is enabled.
     * When a location appears it builds the coordinate text, sends one first-load request and
     * exits; for example, longitude 116.4 and latitude 39.9 give "116.4,39.9". A new thread is
     * started on each call.
     */
    private void requestLocation() {
        //获取定位结果
        new Thread(() -> {
            while (LocationHolder.getInstance().isEnabled()) {
                if (LocationHolder.getInstance().getLocation() != null) {
                    AMapLocation aMapLocation = LocationHolder.getInstance().getLocation();
                    mCoordinate = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
                    mPresenter.onMessageResult(mCoordinate, false);
                    return;
                }
            }
            // Reached only when isEnabled turns false before any location is found; the handler
            // then shows the empty view from its own thread.
            mHandler.sendEmptyMessage(0);
        }).start();
    }

    /**
     * Takes no page argument, so the presenter decides which page comes next.
     */
    private void loadMore() {
        mPresenter.onMessageStart();
    }

    /**
     * showContent hides the loading view first, so the empty view is not covered. A ViewStub can
     * be inflated only once, so later calls just make the inflated view visible again.
     */
    private void showEmptyView() {
        mLoadingLayout.showContent();
        if (mEmptyView == null) {
            mEmptyView = stub.inflate();
            TextView open = mEmptyView.findViewById(R.id.openOrRetry);
            // Retry hides the empty view, shows loading, turns location back on and starts a new
            // poll thread. It asks the host activity to restart location only if nothing is
            // cached. The cast requires that the host activity is MainActivity.
            open.setOnClickListener(v -> {
                mEmptyView.setVisibility(View.GONE);
                mLoadingLayout.showLoading();
                LocationHolder.getInstance().setEnabled(true);
                requestLocation();
                //重新开启一次定位
                if (LocationHolder.getInstance().getLocation() == null) {
                    ((MainActivity) activity).restartLocation();
                }
            });
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same dialog instance is shown again under the tag "refuseCameraPermission" on later
     * denials.
     */
    private void showPermissionDialog() {
        if (mPermissionDialog == null) {
            mPermissionDialog = RefuseCameraPermissionDialog.newInstance();
        }
        mPermissionDialog.show(getChildFragmentManager(), "refuseCameraPermission");
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onOpenSettings() {
        openAppSettings();
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:" URI with this app's package name, so the system opens this app's
        // details page, where the camera permission can be granted.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        startActivity(intent);
    }

    private void showReportDialog() {
        if (mReportDialog == null) {
            mReportDialog = ReportByFragmentDialog.newInstance();
        }
        mReportDialog.show(getChildFragmentManager(), "report");
    }

    private void showDeleteDialog(String dynamicId) {
        if (mDeleteDialog == null) {
            mDeleteDialog = DeleteDialog.newInstance();
        }
        // The target id is set before each show, because the single dialog instance is reused for
        // different posts.
        mDeleteDialog.setDeleteTarget(dynamicId);
        mDeleteDialog.show(getChildFragmentManager(), "delete");
    }

    private void showDynamicDialog(String dynamicId) {
        if (mDynamicDialog == null) {
            mDynamicDialog = DynamicDialog.newInstance();
        }
        // As with the delete dialog, the id is replaced on every show; onEditClicked later
        // receives it back.
        mDynamicDialog.setDynamicId(dynamicId);
        mDynamicDialog.show(getChildFragmentManager(), "dynamic");
    }

    @OnClick(R.id.search)
    void click(View view) {
        switch (view.getId()) {
            case R.id.search:
                if (LocationHolder.getInstance().getLocation() != null) {
                    AMapLocation location = LocationHolder.getInstance().getLocation();
                    Intent intent = new Intent(context, SearchActivity.class);
                    intent.putExtra("coordinate", location.getLongitude() + "," + location.getLatitude());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Handles only request 1 from CaptureActivity with RESULT_OK. A result that starts with the
     * fixed prefix has the prefix removed, and the rest is sent as userId to the profile page; for
     * example, the prefix followed by "42" gives userId "42". Any other text goes unchanged to
     * ScanErrorActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("SCAN_RESULT");
                if (result.startsWith("suizhiEncode:")) {
                    String s = result.substring("suizhiEncode:".length(), result.length());
                    Intent intent = new Intent(context, HisHomePageActivity.class);
                    intent.putExtra("userId", s);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ScanErrorActivity.class);
                    intent.putExtra("result", result);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void showHomeData(HomeData data, boolean isRefresh, boolean hasMore) {
        // isRefresh false means a first load or a retry, and only then is the banner list
        // replaced.
        if (!isRefresh) {
            //加载第一个页面数据或者刷新
            mBannerList = data.bannerList;
            // setImages alone does not redraw the pager; start rebuilds it from the new list.
            mBanner.setImages(mBannerList);
            mBanner.start();
        }
        // setNewData replaces every row, so posts added earlier by load-more are discarded. With
        // no more pages, loadMoreEnd(true) hides the end footer, unlike showHomeLooks, which
        // passes false.
        mHomeAdapter.setNewData(data.multipleItemList);
        if (hasMore) {
            mHomeAdapter.loadMoreComplete();
        } else {
            mHomeAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showHomeLooks(List<HomeItemLook> list, boolean hasMore) {
        if (list.size() > 0) {
            mHomeAdapter.addData((Collection) list);
        }
        if (hasMore) {
            mHomeAdapter.loadMoreComplete();
        } else {
            mHomeAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void showHomeState(String id, boolean flag) {
        // The gate reopens even if the liked item is no longer in the list.
        mCanOperate = true;
        int position = mHomeAdapter.getData().indexOf(mLikedItem);
        // If mLikedItem is absent from the current data, for example because the rows were
        // replaced, the result is dropped without any count change.
        if (position < 0) {
            return;
        }
        HomeItemLook item = (HomeItemLook)
                mHomeAdapter.getData().get(position);
        if (!flag) {
            item.isLike = 1;
            item.likeCount++;
            // The row is found again by mLikedItem, not by id, so the id argument is not
            // used here. The adapter's getHeaderLayoutCount() value is added to the data index before notifying.
            mHomeAdapter.notifyItemChanged(position +
                    mHomeAdapter.getHeaderLayoutCount(), 1);
        } else {
            // The unlike branch reverses the like branch exactly: isLike goes to 0 and the count
            // drops by one.
            item.isLike = 0;
            item.likeCount--;
            mHomeAdapter.notifyItemChanged(position +
                    mHomeAdapter.getHeaderLayoutCount(), 1);
        }
    }

    @Override
    public void showHomeToast(String message) {
        mCanOperate = true;
        ToastUtil.showToast(context, message);
        mHomeAdapter.remove(mCurrentPosition);
    }

    @Override
    public void showHomeError(String error) {
        ToastUtil.showToast(context, error);
        mHomeAdapter.loadMoreFail();
    }

    @Override
    public void showHomeTip(String tip) {
        mCanOperate = true;
        ToastUtil.showToast(context, tip);
    }

    @Override
    public void showHomeTitle(String title) {
        mCanOperate = true;
        ToastUtil.showToast(context, title);
    }

    @Override
    public void showHomeSubtitle(String subtitle) {
        mCanOperate = true;
        ToastUtil.showToast(context, subtitle);
    }

    @Override
    public void showHomeMessage(String message) {
        mCanOperate = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showHomeNotice(String notice) {
        mCanOperate = true;
        ToastUtil.showToast(context, notice);
    }

    @Override
    public void showHomeHint(String hint) {
        mCanOperate = true;
        ToastUtil.showToast(context, hint);
    }

    @Override
    public void showHomeWarning(String warning) {
        mCanOperate = true;
        ToastUtil.showToast(context, warning);
    }

    @Override
    public void showHomeRetry() {
        mCanOperate = true;
        ToastUtil.showToastResId(context, R.string.app_sorry);
    }

    @Override
    public void hideHomeRetry() {
        mCanOperate = true;
        ToastUtil.showToastResId(context, R.string.app_sorry);
    }

    @Override
    public void hideHomeBanner() {
        mCanOperate = true;
        ToastUtil.showToastResId(context, R.string.app_sorry);
    }

    @Override
    public void hideHomeEmpty() {
        mCanOperate = true;
        ToastUtil.showToastResId(context, R.string.app_sorry);
    }

    @Override
    public void hideHomeRefresh() {
        mCanOperate = true;
        ToastUtil.showToastResId(context, R.string.app_sorry);
    }

    @Override
    public void showHomeBanner(String error) {
        mCanOperate = true;
        ToastUtil.showToast(context, error);
        mHomeAdapter.remove(mCurrentPosition);
    }

    @Override
    public void showHomeRefresh() {

    }

    @Override
    public void showHomeStatus(boolean refresh, String error) {
        ToastUtil.showToast(context, error);
        if (refresh) {
            refreshLayout.finishRefresh();
        } else {
            mLoadingLayout.showError();
        }
    }

    @Override
    public void showHomeLoading() {

    }

    @Override
    public void hideHomeLoading() {

    }

    @Override
    public void showHomeEmpty() {

    }

    @Override
    public void showHomeEmptyView() {
        mHomeAdapter.loadMoreFail();
    }

    @Override
    public void showHomeFooter() {

    }

    @Override
    public void hideHomeFooter() {

    }

    @Override
    public void setHomeRefreshing(boolean refreshing) {
        if (refreshing) {
            refreshLayout.finishRefresh();
        } else {
            mLoadingLayout.showError();
        }
    }

    @Override
    public void setHomeEnabled(boolean enabled) {
        // True ends a pull refresh. False hides the loading layout and makes the content view
        // visible.
        if (enabled) {
            refreshLayout.finishRefresh();
        } else {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dailyPractice:
                startActivity(new Intent(context, DailyQuestionActivity.class));
                break;
            case R.id.recommendVenue:
                ToastUtil.showToast(context, "该功能暂未开放!!");
                break;
            case R.id.recommendHactivity:
                Intent intent = new Intent(context, HactivityColumnActivity.class);
                startActivity(intent);
                break;
            case R.id.personalRanking:
                startActivity(new Intent(context, RankingListActivity.class));
                break;
        }
    }

    @Override
    public void onEditClicked(String dynamicId) {
        mReportId = dynamicId;
        showReportDialog();
    }

    @Override
    public void onReportReasonSelected(String reason) {
        // One specific reason literal opens a new free-text dialog whose text comes back through
        // onReportSubmitted. Any other reason is sent at once with mReportId.
        if ("其他原因".equals(reason)) {
            mOtherReportDialog = OtherReportByFragmentDialog.newInstance();
            mOtherReportDialog.show(getChildFragmentManager(), "otherReport");
        } else {
            mCanOperate = false;
            mPresenter.onMessageWithTag(mReportId, reason);
        }
    }

    @Override
    public void onReportClicked(String reason) {
        mCanOperate = false;
        mPresenter.onMessageDone(reason);
    }

    @Override
    public void onReportSubmitted(String content) {
        // Empty text keeps the dialog open with a hint toast, and the gate stays as it is. Valid
        // text closes the gate, submits with mReportId, and closes the dialog.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(context, "请输入举报内容");
            return;
        }
        mCanOperate = false;
        mPresenter.onMessageWithTag(mReportId, content);
        mOtherReportDialog.dismiss();
    }

    @Override
    public void onTopClicked(String dynamicId) {
        mCanOperate = false;
        mPresenter.onMessageDone(dynamicId);
    }

    @Override
    public void onDeleteConfirmed(String dynamicId) {
        mCanOperate = false;
        mPresenter.onMessage(dynamicId);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //当fragment被隐藏时如果视频正在播放，则释放视频
            Jzvd.releaseAllVideos();
            mBanner.stopAutoPlay();
        } else {
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                boolean shouldShow = ActivityCompat.
                        shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
                if (!shouldShow) {
                    //显示隐式申请权限理由对话框
                    showPermissionDialog();
                }
            } else {
                //使用摄像头扫描
                CaptureActivity.startForResult(activity, this, 1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.cancel();
    }

    /**
     * The banner hands each element of mBannerList to displayImage, so each object must be a
     * HomeBanner; its pic URL is loaded with Glide, and the default banner drawable is shown while
     * loading and on failure.
     */
    static class BannerImageLoader extends com.youth.banner.loader.ImageLoader {
        private RequestOptions mOptions = new RequestOptions().placeholder(R.drawable.bg_banner_default).error(R.drawable.bg_banner_default);

        @Override
        public void displayImage(Context context, Object object, ImageView imageView) {
            String image = ((HomeBanner) object).pic;
            Glide.with(context).load(image).apply(mOptions).into(imageView);
        }
    }
}
