/*
 * Shows the daily heat ranking and lets the user share it. lazyLoad and the error-view retry both
 * call presenter.onRangeChanged(0, 0). The presenter answers through showRankShare, or through
 * showRankError and showRankEmpty, which both show the error view. showRankShare fills the
 * top-three header, gives the ranks from the fourth onward to the list adapter, fills the user's
 * own rank bar and stores the share data that gates the share dialog. The dialog's callbacks
 * capture the header as a bitmap and send it to QQ, WeChat, Weibo or the in-app sharing screen.
 * onActivityResult routes the QQ and Weibo replies back.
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
import com.miratix.sport.home.presenter.RankPresenter00;
import com.miratix.sport.callback.RangeCallback;
import com.miratix.sport.contract.home.RankListShareView;
import com.miratix.sport.util.ImageUtils;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.ui.running.RunningSharedActivity;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.util.UserPrefs;
import com.miratix.sport.widget.LoadingLayout;
import com.miratix.sport.widget.SquareCircleImageView;
import com.tencent.connect.common.Constants;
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

/**
 * 热度排行榜 - 日排行
 */
public class RankingListHotDailyFragment extends ChildLazyFragment implements RankListShareView,
        SharedByFragmentDialog.ShareFragmentCallback {
    // View
    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    // 我的名次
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
    // HeaderView
    private View headerView;
    private SquareCircleImageView firstAvatar;
    private SquareCircleImageView secondAvatar;
    private SquareCircleImageView thirdAvatar;
    private TextView firstName;
    private TextView secondName;
    private TextView thirdName;
    private TextView firstHot;
    private TextView secondHot;
    private TextView thirdHot;

    // 热度排行适配器
    private RankingListHotAdapter rankAdapter;

    // 分享界面Dialog
    private SharedByFragmentDialog shareDialog;
    /**
     * Null until the first showRankShare. showShareDialog returns early while it is null, and
     * every share callback reads its h5Url.
     */
    private ShareData shareData;
    // 分享 - qq
    private Tencent tencent;
    // 分享 - 微信
    private IWXAPI wxApi;
    // 分享 - 微博
    private WbShareHandler weiboShareHandler;

    // 排行数据请求
    private RangeCallback presenter;

    /**
     * Only onError reacts, with a toast; completion and cancel are ignored. QQ results reach this
     * listener through onActivityResult.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.showToast(context, "QQ分享取消");
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * All three outcomes are ignored. The callback exists so that onActivityResult can hand Weibo
     * results to the share handler.
     */
    WbShareCallback weiboShareCallback = new WbShareCallback() {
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

    public static RankingListHotDailyFragment newInstance() {
        return new RankingListHotDailyFragment();
    }

    private void initHeaderView() {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.header_ranking_list_hot_daily, (ViewGroup) mRecyclerView.getParent(), false);
        // headerView is this inner container, not the inflated root. It is the region captured as
        // the share image by every share callback.
        headerView = view.findViewById(R.id.header_container);
        firstAvatar = view.findViewById(R.id.civ_first_avatar);
        secondAvatar = view.findViewById(R.id.civ_second_avatar);
        thirdAvatar = view.findViewById(R.id.civ_third_avatar);
        firstName = view.findViewById(R.id.tv_first_name);
        secondName = view.findViewById(R.id.tv_second_name);
        thirdName = view.findViewById(R.id.tv_third_name);
        firstHot = view.findViewById(R.id.tv_first_hot);
        secondHot = view.findViewById(R.id.tv_second_hot);
        thirdHot = view.findViewById(R.id.tv_third_hot);

        // Starts empty. Only the fourth and later ranks ever reach it, from showRankShare.
        rankAdapter = new RankingListHotAdapter(null);
        rankAdapter.addHeaderView(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_divider_item_with_line);
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(itemDecoration);
        // The listener is empty, so tapping a row does nothing.
        rankAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (quickAdapter, itemView, position) -> {
            // 列表项点击不做处理
        });
        mRecyclerView.setAdapter(rankAdapter);
    }

    private void showShareDialog() {
        if (shareData == null) return;
        // The dialog is created once and reused for every later show.
        if (shareDialog == null) {
            shareDialog = SharedByFragmentDialog.newInstance();
        }
        shareDialog.show(getChildFragmentManager(), "share");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_child_base;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initHeaderView();
        // 点击加载重试
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onRangeChanged(0, 0));
    }

    @Override
    protected void initEvents() {
        LogUtils.logInfo("TAG", "initData");
        presenter = new RankPresenter00(this);
    }

    @Override
    protected void lazyLoad() {
        LogUtils.logInfo("TAG", "loadData");
        // Uses the same (0, 0) range as the retry path, so a retry repeats this first request
        // exactly.
        presenter.onRangeChanged(0, 0);
    }

    public void tryShowShareDialog() {
        // The dialog opens only when this page is the one the user sees: the visible hint is set,
        // the view exists, data has loaded and the parent fragment is visible.
        if (getUserVisibleHint() && isViewCreated && isLoaded && isParentVisible()) {
            showShareDialog();
        }
    }

    @Override
    public void showRankError(String errorStatus) {
        ToastUtil.showToast(context, errorStatus);
        mLoadingLayout.showError();
    }

    @Override
    public void hideRankLoading() {
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRankEmpty() {
        // An empty ranking uses the error view, so tapping it retries the request.
        mLoadingLayout.showError();
    }

    @Override
    public void showRankShare(RankListData data, ShareData shareData) {
        this.shareData = shareData;
        // RankListData - rankList & myRank
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_avatar_holder_default_120dp)
                .error(R.drawable.ic_avatar_holder_default_120dp);
        // The header and the adapter are both filled from this same list, which is modified
        // further down.
        List<RankListData.Rank> ranks = data.rankList.data;
        int rankSize = ranks.size();
        // Each case fills one more header slot, and slots beyond the list size keep their previous
        // content. Example: 2 ranks fill the first and second slots, leave the third untouched and
        // do not update the adapter.
        switch (rankSize) {
            case 0:
                break;
            case 1:
                Glide.with(activity)
                        .load(ranks.get(0).avatarUrl)
                        .apply(options)
                        .into(firstAvatar);
                firstName.setText(ranks.get(0).userName);
                firstHot.setText(ranks.get(0).value);
                break;
            case 2:
                Glide.with(activity)
                        .load(ranks.get(0).avatarUrl)
                        .apply(options)
                        .into(firstAvatar);
                firstName.setText(ranks.get(0).userName);
                firstHot.setText(ranks.get(0).value);
                Glide.with(activity)
                        .load(ranks.get(1).avatarUrl)
                        .apply(options)
                        .into(secondAvatar);
                secondName.setText(ranks.get(1).userName);
                secondHot.setText(ranks.get(1).value);
                break;
            case 3:
                Glide.with(activity)
                        .load(ranks.get(0).avatarUrl)
                        .apply(options)
                        .into(firstAvatar);
                firstName.setText(ranks.get(0).userName);
                firstHot.setText(ranks.get(0).value);
                Glide.with(activity)
                        .load(ranks.get(1).avatarUrl)
                        .apply(options)
                        .into(secondAvatar);
                secondName.setText(ranks.get(1).userName);
                secondHot.setText(ranks.get(1).value);
                Glide.with(activity)
                        .load(ranks.get(2).avatarUrl)
                        .apply(options)
                        .into(thirdAvatar);
                thirdName.setText(ranks.get(2).userName);
                thirdHot.setText(ranks.get(2).value);
                break;
            default:
                Glide.with(activity)
                        .load(ranks.get(0).avatarUrl)
                        .apply(options)
                        .into(firstAvatar);
                firstName.setText(ranks.get(0).userName);
                firstHot.setText(ranks.get(0).value);
                Glide.with(activity)
                        .load(ranks.get(1).avatarUrl)
                        .apply(options)
                        .into(secondAvatar);
                secondName.setText(ranks.get(1).userName);
                secondHot.setText(ranks.get(1).value);
                Glide.with(activity)
                        .load(ranks.get(2).avatarUrl)
                        .apply(options)
                        .into(thirdAvatar);
                thirdName.setText(ranks.get(2).userName);
                thirdHot.setText(ranks.get(2).value);

                // Removing index 0 three times drops the three ranks already shown in the header.
                // With 7 ranks, the adapter receives the former ranks 4 to 7. The removals change
                // the list held by data.rankList.
                ranks.remove(0);
                ranks.remove(0);
                ranks.remove(0);
                rankAdapter.setNewData(ranks);
                break;
        }

        // 我的排名
        RankListData.Rank myRank = data.myRank;
        // The user's own rank is filled on every call, however many ranks came back.
        Glide.with(activity)
                .load(myRank.avatarUrl)
                .apply(options)
                .into(mCivMyAvatar);
        mTvMyNo.setText(myRank.no);
        mTvMyGradeName.setText(myRank.gradeName);
        mTvMyHot.setText(myRank.value);
    }

    @Override
    public void onShareToQQClicked() {
        // The header is captured as it is drawn now, so the image shows the last data from
        // showRankShare.
        Bitmap shareBitmap = ImageUtils.captureView(headerView);
        // 保存分享图片到缓存文件
        File tempFile = new File(context.getExternalCacheDir(), "temp.jpg");
        try {
            // A failed createNewFile is only logged. The saveBitmap result below still decides
            // whether sharing continues.
            if (!tempFile.exists()) {
                if (tempFile.createNewFile()) {
                    Log.d("TAG", "tempFile create success");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean isSaved = ImageUtils.saveBitmap(shareBitmap, tempFile, Bitmap.CompressFormat.JPEG);
        // 跳转到转发界面
        if (isSaved) {
            Intent intent = new Intent(context, RunningSharedActivity.class);
            intent.putExtra("id", "");
            intent.putExtra("filePath", tempFile.getAbsolutePath());
            intent.putExtra("title", "热度排行榜");
            intent.putExtra("content", "热度排行榜");
            intent.putExtra("forwardType", 3);
            startActivity(intent);
        }
    }

    @Override
    public void onShareToMomentsClicked() {
        if (wxApi == null) {
            // The WeChat API is created and registered on first use, then shared by the Moments
            // and chat shares.
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareData.h5Url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "悦跑热度榜";
        msg.description = UserPrefs.getUserName(context);
        // 设置缩略图
        Bitmap bmp = ImageUtils.captureView(headerView);
        // The captured header is scaled and encoded as PNG bytes to serve as the message
        // thumbnail.
        Bitmap scaledBitmap = ImageUtils.scaleBitmap(bmp);
        msg.thumbData = ImageUtils.toPngBytes(scaledBitmap);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp-based transaction id tells one request apart from another.
        req.transaction = "web" + System.currentTimeMillis();
        req.message = msg;
        // 发送到朋友圈
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // 调用api接口，发送数据到微信
        wxApi.sendReq(req);
    }

    @Override
    public void onShareToWeiboClicked() {
        if (weiboShareHandler == null) {
            // The Weibo handler is created and registered only on first use.
            weiboShareHandler = new WbShareHandler(activity);
            weiboShareHandler.registerApp();
        }
        BaseMediaObject mediaObject = new WebpageObject();
        // A fresh GUID identifies each shared web page object.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "悦跑热度榜";
        mediaObject.description = UserPrefs.getUserName(context);

        // 设置缩略图
        Bitmap bitmap = ImageUtils.captureView(headerView);
        mediaObject.actionUrl = shareData.h5Url;
        // The thumbnail is built the same way as for WeChat: the captured header, scaled, then
        // PNG-encoded.
        mediaObject.thumbData = ImageUtils.toPngBytes(ImageUtils.scaleBitmap(bitmap));
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // 设置媒体消息
        weiboMessage.mediaObject = mediaObject;
        // 分享
        weiboShareHandler.shareMessage(weiboMessage, false);
    }

    @Override
    public void onShareToWeChatClicked() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareData.h5Url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "悦跑热度榜";
        msg.description = UserPrefs.getUserName(context);
        // 设置缩略图
        Bitmap bmp = ImageUtils.captureView(headerView);
        Bitmap scaledBitmap = ImageUtils.scaleBitmap(bmp);
        msg.thumbData = ImageUtils.toPngBytes(scaledBitmap);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "web" + System.currentTimeMillis();
        req.message = msg;
        // 发送给好友
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用api接口，发送数据到微信
        wxApi.sendReq(req);
    }

    @Override
    public void onCopyLinkClicked() {
        // 分享到QQ
        if (tencent == null) {
            // Sends a QQ link share through the Tencent SDK, created on first use. The title, the
            // user's name as summary and the H5 URL as target go in the params bundle.
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "悦跑热度榜");
        params.putString("summary", UserPrefs.getUserName(context));
        params.putString("targetUrl", shareData.h5Url);
        Bitmap shareBitmap = ImageUtils.captureView(headerView);
        // 保存分享图片到缓存文件
        File tempFile = new File(context.getExternalCacheDir(), "temp.jpg");
        try {
            if (!tempFile.exists()) {
                if (tempFile.createNewFile()) {
                    Log.d("TAG", "tempFile create success");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The local image path is added only when saving succeeded; the QQ share is sent either
        // way.
        if (ImageUtils.saveBitmap(shareBitmap, tempFile, Bitmap.CompressFormat.JPEG)) {
            params.putString("imageLocalUrl", tempFile.getAbsolutePath());
        }
        tencent.shareToQQ(activity, params, qqShareListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ share results go to the SDK, which calls qqShareListener. Request code 1 goes to the
        // Weibo handler, and all other codes fall through to super.
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        } else if (requestCode == 1) {
            weiboShareHandler.doResultIntent(data, weiboShareCallback);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter created in initEvents is cancelled once the fragment is destroyed.
        presenter.cancel();
    }
}
