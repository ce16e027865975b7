/*
 * Shows the daily running leaderboard as one tab and lets the user share it. The presenter is
 * created in initEvents. It fetches data on lazyLoad or on an error-view retry, and calls back
 * into the RankListImageView methods. showRankImage fills a three-slot podium header, fills the
 * list below with the remaining ranks, fills the current user's own row, and stores the ShareData
 * that the share dialog needs. Each share callback captures the podium view as a bitmap. It then
 * sends it to RunningSharedActivity, or through the WeChat, QQ or Weibo SDK whose handle it
 * creates on first use.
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
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.miratix.sport.R;
import com.miratix.sport.adapter.home.RankingListRunAdapter;
import com.miratix.sport.base.ChildLazyFragment;
import com.miratix.sport.bean.home.RankListData;
import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.dialog.home.SharedByFragmentDialog;
import com.miratix.sport.home.presenter.RankPresenter10;
import com.miratix.sport.callback.SizeCallback;
import com.miratix.sport.contract.home.RankListImageView;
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
import java.util.Locale;

public class RankingListRunDailyFragment extends ChildLazyFragment implements RankListImageView, SharedByFragmentDialog.ShareFragmentCallback {

    @BindView(R.id.layout_content)
    View mContentView;
    @BindView(R.id.loadingLayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_my)
    View mLayoutMy;
    @BindView(R.id.civ_my_avatar)
    CircleImageView mCivMyAvatar;
    @BindView(R.id.tv_my_no)
    TextView mTvMyNo;
    @BindView(R.id.tv_my_grade_name)
    TextView mTvMyGradeName;
    @BindView(R.id.tv_my_value)
    TextView mTvMyValue;

    /**
     * Holds the inner leaderboard layout of the inflated header, not the header root; every share
     * path captures this view as its image.
     */
    private View headerView;
    private SquareCircleImageView rank1Avatar;
    private SquareCircleImageView rank2Avatar;
    private SquareCircleImageView rank3Avatar;
    private TextView rank1Name;
    private TextView rank2Name;
    private TextView rank3Name;
    private TextView rank1Value;
    private TextView rank2Value;
    private TextView rank3Value;

    private RankingListRunAdapter adapter;
    /**
     * Created in initEvents; the retry listener, lazyLoad and onDestroy all dereference it, so
     * those must not run before initEvents.
     */
    private SizeCallback presenter;

    /**
     * The three SDK handles start null and are created the first time their share action runs,
     * then reused.
     */
    private IWXAPI wxApi;
    private Tencent tencent;
    private WbShareHandler weiboShareHandler;

    public static RankingListRunDailyFragment newInstance() {
        return new RankingListRunDailyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_list_daily;
    }

    @Override
    protected void initEvents() {
        LogUtils.logInfo("TAG","initData");
        // Passes this fragment as the view the presenter reports results to through showRankImage,
        // showRankImageEmpty, showRankImageError and hideRankImage.
        presenter = new RankPresenter10(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initHeaderAndList();
        // Retrying from the error view repeats the same presenter request that lazyLoad makes, so
        // a failed first load can be reissued with identical arguments.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onSizeChanged(1, 0));
    }

    @Override
    protected void lazyLoad() {
        LogUtils.logInfo("TAG","loadData");
        presenter.onSizeChanged(1, 0);
    }

    private void initHeaderAndList() {
        // The RecyclerView's parent is passed only so the root gets proper layout params;
        // attachToRoot is false because the adapter, not the parent, adds the header.
        View headerView = LayoutInflater.from(context).inflate(R.layout.header_ranking_list_run, (ViewGroup) mRecyclerView.getParent(), false);
        this.headerView = headerView.findViewById(R.id.layout_leader_board);
        rank1Avatar = headerView.findViewById(R.id.iv_rank1);
        rank2Avatar = headerView.findViewById(R.id.iv_rank2);
        rank3Avatar = headerView.findViewById(R.id.iv_rank3);
        rank1Name = headerView.findViewById(R.id.tv_rank1_name);
        rank2Name = headerView.findViewById(R.id.tv_rank2_name);
        rank3Name = headerView.findViewById(R.id.tv_rank3_name);
        rank1Value = headerView.findViewById(R.id.tv_rank1_value);
        rank2Value = headerView.findViewById(R.id.tv_rank2_value);
        rank3Value = headerView.findViewById(R.id.tv_rank3_value);
        // Starts with no rows; the header is registered before the adapter is set so the podium
        // shows even while the list is empty.
        adapter = new RankingListRunAdapter(null);
        adapter.addHeaderView(headerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(context, R.drawable.shape_divider_small);
        // If the divider drawable cannot be resolved, the decoration keeps its default divider
        // instead of being handed null.
        if (divider != null) {
            decoration.setDrawable(divider);
        }
        mRecyclerView.addItemDecoration(decoration);
        // Item clicks are accepted but do nothing.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (baseQuickAdapter, view, i) -> {
        });
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void showRankImage(RankListData data, ShareData shareData) {
        // Saved first so a share dialog can open later; showShareDialog refuses to open until this
        // has been set.
        this.shareData = shareData;
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_default_avatar).error(R.drawable.ic_default_avatar);
        // With three or fewer entries every rank fits on the podium, so the list below is cleared.
        // The switch then fills one podium slot per entry, and any slot past the list size keeps
        // whatever it showed before.
        List<RankListData.Rank> list = data.rankList.data;
        if (list.size() <= 3) {
            adapter.setNewData(null);
        }
        switch (list.size()) {
            case 0:
                break;
            case 1:
                Glide.with(activity).load(list.get(0).avatarUrl).apply(options).into(rank1Avatar);
                rank1Name.setText(list.get(0).userName);
                rank1Value.setText(String.format(Locale.CHINA, getString(R.string.ranking_list_leader_value), list.get(0).value));
                break;
            case 2:
                Glide.with(activity).load(list.get(0).avatarUrl).apply(options).into(rank1Avatar);
                rank1Name.setText(list.get(0).userName);
                rank1Value.setText(String.format(Locale.CHINA, getString(R.string.ranking_list_leader_value), list.get(0).value));
                Glide.with(activity).load(list.get(1).avatarUrl).apply(options).into(rank2Avatar);
                rank2Name.setText(list.get(1).userName);
                rank2Value.setText(String.format(Locale.CHINA, getString(R.string.ranking_list_leader_value), list.get(1).value));
                break;
            case 3:
                Glide.with(activity).load(list.get(0).avatarUrl).apply(options).into(rank1Avatar);
                rank1Name.setText(list.get(0).userName);
                rank1Value.setText(String.format(Locale.CHINA, getString(R.string.ranking_list_leader_value), list.get(0).value));
                Glide.with(activity).load(list.get(1).avatarUrl).apply(options).into(rank2Avatar);
                rank2Name.setText(list.get(1).userName);
                rank2Value.setText(String.format(Locale.CHINA, getString(R.string.ranking_list_leader_value), list.get(1).value));
                Glide.with(activity).load(list.get(2).avatarUrl).apply(options).into(rank3Avatar);
                rank3Name.setText(list.get(2).userName);
                rank3Value.setText(String.format(Locale.CHINA, getString(R.string.ranking_list_leader_value), list.get(2).value));
                break;
            default:
                Glide.with(activity).load(list.get(0).avatarUrl).apply(options).into(rank1Avatar);
                rank1Name.setText(list.get(0).userName);
                rank1Value.setText(String.format(Locale.CHINA, getString(R.string.ranking_list_leader_value), list.get(0).value));
                Glide.with(activity).load(list.get(1).avatarUrl).apply(options).into(rank2Avatar);
                rank2Name.setText(list.get(1).userName);
                rank2Value.setText(String.format(Locale.CHINA, getString(R.string.ranking_list_leader_value), list.get(1).value));
                Glide.with(activity).load(list.get(2).avatarUrl).apply(options).into(rank3Avatar);
                rank3Name.setText(list.get(2).userName);
                rank3Value.setText(String.format(Locale.CHINA, getString(R.string.ranking_list_leader_value), list.get(2).value));

                // Three removals at index 0 drop the first three ranks, because each removal
                // shifts the rest left. For example, ten entries leave seven rows, starting at the
                // fourth rank. The list inside data is shortened in place.
                list.remove(0);
                list.remove(0);
                list.remove(0);
                adapter.setNewData(list);
                break;
        }
        // myRank is dereferenced with no null check, so the presenter must always supply it. Its
        // avatar, number, grade name and value fill the pinned row below the list.
        RankListData.Rank my = data.myRank;
        Glide.with(activity).load(my.avatarUrl).apply(options).into(mCivMyAvatar);
        mTvMyNo.setText(my.no);
        mTvMyGradeName.setText(my.gradeName);
        mTvMyValue.setText(String.format(Locale.CHINA, getString(R.string.ranking_list_leader_value), my.value));
    }

    /**
     * Opens the share dialog only when all four visibility and load checks pass, so a tab that is
     * hidden or not yet loaded ignores the parent's request.
     */
    public void loadShareDialogIfVisible() {
        if (getUserVisibleHint() && isViewCreated && isLoaded && isParentVisible()) {
            showShareDialog();
        }
    }

    private void showShareDialog() {
        // shareData is null until the first showRankImage, so a share request that arrives before
        // data has loaded is dropped.
        if(shareData == null) {
            return;
        }
        // One dialog instance is kept and shown again on later requests rather than building a new
        // one each time.
        if (shareDialog == null) {
            shareDialog = SharedByFragmentDialog.newInstance();
        }
        shareDialog.show(getChildFragmentManager(), "share");
    }

    @Override
    public void showRankImageEmpty() {
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }


    @Override
    public void showRankImageError(String message) {
        ToastUtil.showToast(context, message);
        mLoadingLayout.showError();
    }

    @Override
    public void hideRankImage() {
        mLoadingLayout.showError();
    }

    private ShareData shareData;
    private SharedByFragmentDialog shareDialog;

    @Override
    public void onShareToQQClicked() {
        // Captures the podium layout as it is currently drawn, so the image reflects whatever
        // showRankImage last rendered.
        Bitmap bitmap = ImageUtils.captureView(headerView);
        // Uses the fixed name temp.jpg in the external cache, the same file the QQ link share
        // writes, so each share overwrites the last image.
        File file = new File(context.getExternalCacheDir(), "temp.jpg");
        try {
            // A failed file creation is only logged; whether the share proceeds depends solely on
            // saveBitmap's result below.
            if (!file.exists() && file.createNewFile()) {
                Log.d("TAG", "tempFile create success");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The share screen opens only if the bitmap was written. The intent carries the file path,
        // an empty id, a fixed title and content, and forward type 3.
        if (ImageUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG)) {

            Intent intent = new Intent(context, RunningSharedActivity.class);
            intent.putExtra("id", "");
            intent.putExtra("filePath", file.getAbsolutePath());
            intent.putExtra("title", "跑步排行榜");
            intent.putExtra("content", "跑步排行榜");
            intent.putExtra("forwardType", 3);
            startActivity(intent);

        }
    }

    @Override
    public void onShareToWeChatClicked() {
        if (wxApi == null) {
            // The API handle is created and registered once, then reused by both WeChat share
            // paths.
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        WXWebpageObject object = new WXWebpageObject();
        // Reads shareData without a null check; this is safe to reach only through the dialog,
        // which opens only after shareData is set.
        object.webpageUrl = shareData.h5Url;
        WXMediaMessage message = new WXMediaMessage(object);
        message.title = "悦行跑步榜";
        message.description = UserPrefs.getUserName(context);
        Bitmap thumbBitmap = ImageUtils.captureView(headerView);
        // The captured podium is scaled before being encoded as PNG bytes for the message
        // thumbnail.
        thumbBitmap = ImageUtils.scaleBitmap(thumbBitmap);
        message.thumbData = ImageUtils.toPngBytes(thumbBitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Prefixing the current millisecond time gives each request its own transaction string.
        req.transaction = "web" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends to a chat; the Moments path below is identical except for the
        // scene.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    @Override
    public void onShareToMomentsClicked() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = shareData.h5Url;
        WXMediaMessage message = new WXMediaMessage(object);
        message.title = "悦行跑步榜";
        message.description = UserPrefs.getUserName(context);
        Bitmap thumbBitmap = ImageUtils.captureView(headerView);
        thumbBitmap = ImageUtils.scaleBitmap(thumbBitmap);
        message.thumbData = ImageUtils.toPngBytes(thumbBitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "web" + System.currentTimeMillis();
        req.message = message;
        // WXSceneTimeline posts to Moments instead of a single chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override
    public void onCopyLinkClicked() {
        // Shares the ranking page as a QQ link card with title, summary, target URL and, when
        // available, a local thumbnail.
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", "悦行跑步榜");
        bundle.putString("summary", UserPrefs.getUserName(context));
        bundle.putString("targetUrl", shareData.h5Url);
        Bitmap thumbBitmap = ImageUtils.captureView(headerView);
        File file = new File(context.getExternalCacheDir(), "temp.jpg");
        try {
            if (!file.exists() && file.createNewFile()) {
                Log.d("TAG", "tempFile create success");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The thumbnail path is added only if the bitmap was saved; otherwise the share goes out
        // without an image.
        if (ImageUtils.saveBitmap(thumbBitmap, file, Bitmap.CompressFormat.JPEG)) {
            bundle.putString("imageLocalUrl", file.getAbsolutePath());
        }
        // The outcome comes back through onActivityResult, which forwards QQ share results to
        // qqListener.
        tencent.shareToQQ(activity, bundle, qqListener);

    }

    @Override
    public void onShareToWeiboClicked() {
        // The handler is created and registered once, on the first Weibo share, and kept for
        // result handling in onActivityResult.
        if (weiboShareHandler == null) {
            weiboShareHandler = new WbShareHandler(activity);
            weiboShareHandler.registerApp();
        }
        WebpageObject webpage = new WebpageObject();
        // Each share gets a fresh GUID as the webpage identifier.
        webpage.identify = Utility.generateGUID();
        webpage.title = "悦行跑步榜";
        webpage.description = UserPrefs.getUserName(context);
        webpage.actionUrl = shareData.h5Url;
        Bitmap thumbBitmap = ImageUtils.captureView(headerView);
        thumbBitmap = ImageUtils.scaleBitmap(thumbBitmap);
        webpage.thumbData = ImageUtils.toPngBytes(thumbBitmap);
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.mediaObject = webpage;
        // The false flag is passed straight to shareMessage.
        weiboShareHandler.shareMessage(message, false);
    }

    /**
     * Only onError reacts, with a toast; completion and cancel are ignored.
     */
    IUiListener qqListener = new IUiListener() {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /* QQ和微博回调接口 */
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            // The QQ share request code is routed to the Tencent SDK, which then calls qqListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        } else if (requestCode == 1) {
            // Request code 1 is routed to the Weibo handler. This assumes a Weibo share already
            // created weiboShareHandler.
            weiboShareHandler.doResultIntent(data, weiboListener);
        } else {
            // Any other request code falls through to the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's outstanding work so no callback reaches views that are being
        // destroyed.
        presenter.cancel();
    }
}
