/*
 * Month page of the hot ranking: a lazily loaded child that calls presenter.onOffsetChanged(0, 1)
 * and gets results back through the RankListCardView callbacks. showRankCard fills a header with
 * the top three entries, puts the rest in the RecyclerView and fills the user's own rank row. The
 * loading layout switches between error and content, and tapping the error view repeats the
 * request. The share dialog's callbacks capture the header as a bitmap and send it, together with
 * shareData.h5Url, through QQ, WeChat or Weibo. onActivityResult passes QQ and Weibo results back
 * to their SDK listeners.
 */
package com.miratix.sport.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.utils.Utility;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.miratix.sport.R;
import com.miratix.sport.adapter.home.RankingListHotAdapter;
import com.miratix.sport.base.ChildLazyFragment;
import com.miratix.sport.bean.home.RankListData;
import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.dialog.home.SharedByFragmentDialog;
import com.miratix.sport.callback.OffsetCallback;
import com.miratix.sport.home.presenter.RankPresenter01;
import com.miratix.sport.contract.home.RankListCardView;
import com.miratix.sport.util.ImageUtils;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.ui.running.RunningSharedActivity;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.util.UserPrefs;
import com.miratix.sport.widget.LoadingLayout;
import com.miratix.sport.widget.SquareCircleImageView;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class RankingListHotMonthFragment extends ChildLazyFragment
        implements RankListCardView, SharedByFragmentDialog.ShareFragmentCallback {

    private static final String TAG = LogUtils.tagFor(RankingListHotMonthFragment.class);

    /**
     * The current user's own rank row; it is filled at the end of showRankCard.
     */
    @BindView(R.id.layout_my)
    View mLayoutMy;
    @BindView(R.id.civ_my_avatar)
    CircleImageView mCivMyAvatar;
    @BindView(R.id.tv_my_no)
    TextView mTvMyNo;
    @BindView(R.id.tv_my_grade_name)
    TextView mTvMyGradeName;
    @BindView(R.id.tv_my_hot)
    TextView mTvMyHot;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.loadingView)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.content_view)
    View mContentView;

    /**
     * Root of the top-three header; every share method captures it as the share image.
     */
    private View shareView;
    /**
     * These header views are looked up in initRankingViews and written only by showRankCard.
     */
    private SquareCircleImageView firstAvatar;
    private SquareCircleImageView secondAvatar;
    private SquareCircleImageView thirdAvatar;
    private TextView firstName;
    private TextView secondName;
    private TextView thirdName;
    private TextView firstValue;
    private TextView secondValue;
    private TextView thirdValue;
    //数据适配器
    private RankingListHotAdapter rankAdapter;

    /**
     * Stays null until showRankCard runs; showShareDialog refuses to open without it, and every
     * share callback reads shareData.h5Url.
     */
    private ShareData shareData;

    /**
     * Created on first use and shown again on later calls.
     */
    private SharedByFragmentDialog shareDialog;
    /**
     * Created in initEvents and cancelled in onDestroy; lazyLoad and the error retry both call it,
     * so it must exist before either runs.
     */
    private OffsetCallback presenter;

    /**
     * Created and registered on the first WeChat share and then reused by both WeChat share
     * methods.
     */
    private IWXAPI wxApi;

    private Tencent tencentApi;
    /**
     * Passed both to shareToQQ and to Tencent.onActivityResultData; only onError does anything,
     * and it shows a toast.
     */
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object object) {

        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.showToast(context, "QQ分享取消");
        }

        @Override
        public void onCancel() {

        }
    };

    private WbShareHandler weiboShareHandler;
    /**
     * All three Weibo outcomes are ignored; this listener only gives doResultIntent something to
     * call.
     */
    WbShareCallback weiboListener = new WbShareCallback() {
        @Override
        public void onWbShareSuccess() {
        }

        @Override
        public void onWbShareCancel() {
        }

        @Override
        public void onWbShareFail() {
        }
    };

    public static RankingListHotMonthFragment newInstance() {
        return new RankingListHotMonthFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_list_hot_month;
    }

    @Override
    protected void initEvents() {
        LogUtils.logInfo(TAG, "initData");
        // The presenter receives this fragment as its RankListCardView and reports results back
        // through the show and hide methods below.
        presenter = new RankPresenter01(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initRankingViews();

        // Retrying from the error view sends the same request as lazyLoad.
        mLoadingLayout.setOnErrorViewClickListener
                (() ->   presenter.onOffsetChanged(0,1));
    }

    private void initRankingViews() {
        // The header is inflated against the RecyclerView's parent for layout params but is not
        // attached, because addHeaderView attaches it.
        View headView =
                LayoutInflater.from(context)
                        .inflate(R.layout.layout_rank_head, (ViewGroup) mRecyclerView.getParent(),
                                false);
        shareView = headView.findViewById(R.id.item_view);
        firstAvatar = headView.findViewById(R.id.item1_avatar);
        secondAvatar = headView.findViewById(R.id.item2_avatar);
        thirdAvatar = headView.findViewById(R.id.item3_avatar);
        firstName = headView.findViewById(R.id.item1_name);
        secondName = headView.findViewById(R.id.item2_name);
        thirdName = headView.findViewById(R.id.item3_name);
        firstValue = headView.findViewById(R.id.item1_value);
        secondValue = headView.findViewById(R.id.item2_value);
        thirdValue = headView.findViewById(R.id.item3_value);
        // The adapter starts with no data; rows are only set in showRankCard's default branch.
        rankAdapter = new RankingListHotAdapter(null);
        rankAdapter.addHeaderView(headView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(context, R.drawable.divider_home);
        // If the drawable cannot be found, the decoration keeps its default divider.
        if (divider != null) {
            decoration.setDrawable(divider);
        }

        mRecyclerView.addItemDecoration(decoration);
        // The click listener is empty, so tapping a row does nothing.
        rankAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
        });
        mRecyclerView.setAdapter(rankAdapter);
    }

    // 展示数据
    @Override
    public void showRankCard(RankListData rankListData, ShareData shareData) {
        // Keeping shareData here is what allows showShareDialog to open later.
        this.shareData = shareData;
        RequestOptions options =
                new RequestOptions().placeholder(R.drawable.avatar_place_holder).error(R.drawable.avatar_place_holder);
        List<RankListData.Rank> dataList = rankListData.rankList.data;
        // The first three entries go into the header and the rest into the list. With 5 entries
        // the header shows entries 1 to 3, and after three removals entries 4 and 5 become the
        // list rows. With 3 or fewer entries the adapter is never given data, so its rows stay as
        // they were.
        switch (dataList.size()) {
            case 0:
                // An empty ranking leaves the header as it was.
                break;
            case 1:
                Glide.with(activity).load(dataList.get(0).avatarUrl).apply(options).into(firstAvatar);
                firstName.setText(dataList.get(0).userName);
                firstValue.setText(dataList.get(0).value);
                break;
            case 2:
                Glide.with(activity).load(dataList.get(0).avatarUrl).apply(options).into(firstAvatar);
                firstName.setText(dataList.get(0).userName);
                firstValue.setText(dataList.get(0).value);
                Glide.with(activity).load(dataList.get(1).avatarUrl).apply(options).into(secondAvatar);
                secondName.setText(dataList.get(1).userName);
                secondValue.setText(dataList.get(1).value);
                break;
            case 3:
                Glide.with(activity).load(dataList.get(0).avatarUrl).apply(options).into(firstAvatar);
                firstName.setText(dataList.get(0).userName);
                firstValue.setText(dataList.get(0).value);
                Glide.with(activity).load(dataList.get(1).avatarUrl).apply(options).into(secondAvatar);
                secondName.setText(dataList.get(1).userName);
                secondValue.setText(dataList.get(1).value);
                Glide.with(activity).load(dataList.get(2).avatarUrl).apply(options).into(thirdAvatar);
                thirdName.setText(dataList.get(2).userName);
                thirdValue.setText(dataList.get(2).value);
                break;
            default:
                Glide.with(activity).load(dataList.get(0).avatarUrl).apply(options).into(firstAvatar);
                firstName.setText(dataList.get(0).userName);
                firstValue.setText(dataList.get(0).value);
                Glide.with(activity).load(dataList.get(1).avatarUrl).apply(options).into(secondAvatar);
                secondName.setText(dataList.get(1).userName);
                secondValue.setText(dataList.get(1).value);
                Glide.with(activity).load(dataList.get(2).avatarUrl).apply(options).into(thirdAvatar);
                thirdName.setText(dataList.get(2).userName);
                thirdValue.setText(dataList.get(2).value);
                // Each remove(0) shifts the rest down, so three calls drop the top three; this
                // changes the list from rankListData in place, so it must be mutable.
                dataList.remove(0);
                dataList.remove(0);
                dataList.remove(0);
                rankAdapter.setNewData(dataList);
                break;
        }

        // myRank is read without a null check, so the presenter must always supply it.
        RankListData.Rank myRank = rankListData.myRank;
        Glide.with(activity).load(myRank.avatarUrl).apply(options).into(mCivMyAvatar);
        mTvMyNo.setText(myRank.no);
        mTvMyGradeName.setText(myRank.gradeName);
        mTvMyHot.setText(myRank.value);
    }

    @Override
    public void showRankCardEmpty() {
        // The error view doubles as the retry button set up in initData.
        mLoadingLayout.showError();
    }

    @Override
    public void hideRankCardLoading() {
        mLoadingLayout.showContent();
        // The content view is made visible here explicitly, as well as through the loading layout.
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRankCardError(String message) {
        ToastUtil.showToast(context, message);
        mLoadingLayout.showError();
    }

    private void showShareDialog() {
        // Without ranking data there is no link to share, so the dialog is not shown.
        if (null == shareData) {
            return;
        }
        if (null == shareDialog) {
            shareDialog = SharedByFragmentDialog.newInstance();
        }
        shareDialog.show(getChildFragmentManager(), "share");
    }

    @Override
    protected void lazyLoad() {
        Log.d(TAG, "loadData");
        // Same request as the error retry.
        presenter.onOffsetChanged(0,1);
    }

    public void showShareDialogIfReady() {
        // All four conditions must hold, so when refreshTabs calls this on a hidden, unloaded or
        // not-yet-created page, nothing happens.
        if (getUserVisibleHint() && isViewCreated && isLoaded && isParentVisible()) {
            showShareDialog();
        }
    }

    @Override
    public void onCopyLinkClicked() {

        // The Tencent instance is created on the first share and reused afterwards.
        if (null == tencentApi) {
            tencentApi = Tencent.createInstance("QQ_APP_ID", context);
        }
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, "示例应用热度榜");
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, UserPrefs.getUserName(context));
        // Throws if shareData is null; this holds only because the dialog opens after showRankCard
        // has set it.
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareData.h5Url);

        // The header is saved to temp.jpg in the external cache dir, overwriting any earlier share
        // image; onShareToQQClicked writes the same file.
        Bitmap bitmap = ImageUtils.captureView(shareView);
        File tempFile = new File(context.getExternalCacheDir(), "temp.jpg");
        try {
            // The file is only created when it is missing, and an IOException is just printed;
            // saveBitmap's result decides whether the image is used.
            if (!(tempFile.exists()) && tempFile.createNewFile()) {
                Log.d("TAG", "tempFile create success");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean hasPic = ImageUtils.saveBitmap(bitmap, tempFile, Bitmap.CompressFormat.JPEG);
        // If saving fails, the QQ share goes out without a local image.
        if (hasPic) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, tempFile.getAbsolutePath());
        }
        tencentApi.shareToQQ(activity, params, qqListener);
    }

    @Override
    public void onShareToMomentsClicked() {
        if (null == wxApi) {
            wxApi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID", true);
            wxApi.registerApp("WECHAT_APP_ID");
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareData.h5Url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "示例应用热度榜";
        msg.description = UserPrefs.getUserName(context);

        Bitmap bitmap = ImageUtils.captureView(shareView);
        // The header bitmap is scaled down before PNG encoding because it is sent as the
        // thumbnail.
        msg.thumbData = ImageUtils.toPngBytes(ImageUtils.scaleBitmap(bitmap));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp makes each request's transaction id differ from the previous
        // one.
        req.transaction = "web" + System.currentTimeMillis();
        req.message = msg;
        // Sends to the WXSceneSession scene.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    @Override
    public void onShareToWeiboClicked() {
        if (null == weiboShareHandler) {
            // The handler is created and registered once, on the first Weibo share;
            // onActivityResult also uses it.
            weiboShareHandler = new WbShareHandler(activity);
            weiboShareHandler.registerApp();
        }
        BaseMediaObject mediaObject = new WebpageObject();
        // Each share gets a newly generated identify value.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "示例应用热度榜";
        mediaObject.description = UserPrefs.getUserName(context);
        mediaObject.actionUrl = shareData.h5Url;
        Bitmap bitmap = ImageUtils.captureView(shareView);
        mediaObject.thumbData = ImageUtils.toPngBytes(ImageUtils.scaleBitmap(bitmap));
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = mediaObject;
        weiboShareHandler.shareMessage(weiboMessage, false);
    }

    @Override
    public void onShareToWeChatClicked() {
        if (null == wxApi) {

            wxApi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID", true);
            wxApi.registerApp("WECHAT_APP_ID");
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareData.h5Url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "示例应用热度榜";
        msg.description = UserPrefs.getUserName(context);

        Bitmap bitmap = ImageUtils.captureView(shareView);
        msg.thumbData = ImageUtils.toPngBytes(ImageUtils.scaleBitmap(bitmap));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "web" + System.currentTimeMillis();
        req.message = msg;
        // Sends to the WXSceneTimeline scene; apart from that, this method builds the same message
        // as onShareToMomentsClicked.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ results go to the Tencent SDK with qqListener, request code 1 goes to the Weibo
        // handler, and anything else goes to the default handling.
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        } else if (requestCode == 1) {
            weiboShareHandler.doResultIntent(data, weiboListener);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled after the base class's onDestroy, so presenter work is stopped when the
        // fragment goes away.
        presenter.cancel();
    }

    @Override
    public void onShareToQQClicked() {

        // Writes the header image to the same temp.jpg as onCopyLinkClicked, then opens
        // RunningSharedActivity with its path and fixed title and content; if saving fails,
        // nothing is opened.
        Bitmap bitmap = ImageUtils.captureView(shareView);
        File tempFile = new File(context.getExternalCacheDir(), "temp.jpg");
        try {
            if (!(tempFile.exists()) && tempFile.createNewFile()) {
                Log.d("TAG", "tempFile create success");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean hasPic = ImageUtils.saveBitmap(bitmap, tempFile, Bitmap.CompressFormat.JPEG);
        if (hasPic) {
            Intent intent = new Intent(context, RunningSharedActivity.class);
            intent.putExtra("id", "");
            intent.putExtra("filePath", tempFile.getAbsolutePath());
            intent.putExtra("title", "热度排行榜");
            intent.putExtra("content", "热度排行榜");
            intent.putExtra("forwardType", 3);
            startActivity(intent);
        }
    }
}
