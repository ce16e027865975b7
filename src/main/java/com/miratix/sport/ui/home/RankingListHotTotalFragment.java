/*
 * Shows a ranking list where the top three entries fill a header card above a RecyclerView, the
 * remaining entries fill the list, and the current user's own rank fills a fixed bar.
 * RankPresenter02 is created in initEvents. It is asked for data in lazyLoad and again when the
 * error view is clicked, and it reports back through the RankListPosterView methods.
 * showRankPoster also stores the ShareData that the share paths read. Share actions arrive as
 * SharedByFragmentDialog callbacks; each captures the header's share area as a bitmap and hands it
 * to QQ, WeChat, Weibo or RunningSharedActivity, and onActivityResult forwards QQ and Weibo
 * results to their SDK listeners.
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
import com.miratix.sport.home.presenter.RankPresenter02;
import com.miratix.sport.callback.LimitCallback;
import com.miratix.sport.contract.home.RankListPosterView;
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

public class RankingListHotTotalFragment extends ChildLazyFragment implements RankListPosterView, SharedByFragmentDialog.ShareFragmentCallback {

    private static final String TAG = LogUtils.tagFor(RankingListHotTotalFragment.class);
    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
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
    @BindView(R.id.tv_my_hot)
    TextView mTvMyHot;

    /*view*/
    private View shareView;
    /**
     * These header views are looked up in initRecyclerView; showRankPoster writes list entries 0,
     * 1 and 2 into the first, second and third slots.
     */
    private SquareCircleImageView firstAvatar;
    private TextView firstName;
    private TextView firstValue;
    private SquareCircleImageView secondAvatar;
    private TextView secondName;
    private TextView secondValue;
    private SquareCircleImageView thirdAvatar;
    private TextView thirdName;
    private TextView thirdValue;

    /**
     * The adapter starts with null data and only ever receives the entries after the top three.
     */
    private RankingListHotAdapter adapter;

    /**
     * Holds a RankPresenter02; lazyLoad, the error-view retry and onDestroy all call it, so
     * initEvents must have run first.
     */
    private LimitCallback presenter;

    /**
     * The dialog is created on first use and the same instance is shown again on later calls.
     */
    private SharedByFragmentDialog shareDialog;
    /**
     * This stays null until the first showRankPoster; showShareDialog returns early while it is
     * null, and every share method except onShareToQQClicked reads its h5Url.
     */
    private ShareData shareData;

    /**
     * This listener is passed both to shareToQQ and to Tencent.onActivityResultData; only onError
     * reacts, by showing a toast.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.showToast(context, "QQ分享取消");
        }
    };

    /**
     * Each SDK handle is created and registered on the first call of the share method that needs
     * it, then reused.
     */
    private Tencent tencent;
    private IWXAPI wxApi;
    private WbShareHandler weiboShareHandler;

    /**
     * Weibo results reach this callback through doResultIntent in onActivityResult; none of its
     * three methods does anything.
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

    public static RankingListHotTotalFragment newInstance() {
        return new RankingListHotTotalFragment();
    }

    /**
     * The header is inflated against the RecyclerView's parent only to get layout params (attach
     * is false). It is then added as an adapter header, so it scrolls as the list's first row, and
     * its share_view is the area every share method captures.
     */
    private void initRecyclerView() {
        View header = LayoutInflater.from(context).inflate(R.layout.layout_rank_list_hot_header, (ViewGroup) mRecyclerView.getParent(), false);
        shareView = header.findViewById(R.id.share_view);
        firstAvatar = header.findViewById(R.id.civ_first_avatar);
        secondAvatar = header.findViewById(R.id.civ_second_avatar);
        thirdAvatar = header.findViewById(R.id.civ_third_avatar);
        firstName = header.findViewById(R.id.tv_first_name);
        secondName = header.findViewById(R.id.tv_second_name);
        thirdName = header.findViewById(R.id.tv_third_name);
        firstValue = header.findViewById(R.id.tv_first_hot);
        secondValue = header.findViewById(R.id.tv_second_hot);
        thirdValue = header.findViewById(R.id.tv_third_hot);

        adapter = new RankingListHotAdapter(null);
        adapter.addHeaderView(header);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.line_divider);
        // If the divider resource does not resolve, the decoration keeps its default drawable
        // instead of receiving null.
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(itemDecoration);
        // Item clicks are accepted but do nothing.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> { });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing until showRankPoster has supplied shareData; after that it shows the single
     * cached dialog under the tag "share" in the child fragment manager.
     */
    private void showShareDialog() {
        if (shareData == null) {
            return;
        }
        if (shareDialog == null) {
            shareDialog = SharedByFragmentDialog.newInstance();
        }
        shareDialog.show(getChildFragmentManager(), "share");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fra_ranking_list_hot_total;
    }

    @Override
    protected void initEvents() {
        LogUtils.logInfo(TAG, "initData");
        // The presenter gets this fragment as its RankListPosterView, so results come back through
        // showRankPoster, showRankPosterEmpty, showRankPosterError and hideRankPoster.
        presenter = new RankPresenter02(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initRecyclerView();
        // A retry from the error view sends the same request as lazyLoad.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onLimitChanged(0, 2));
    }

    @Override
    protected void lazyLoad() {
        Log.d(TAG, "loadData");
        presenter.onLimitChanged(0, 2);
    }

    public void showShareIfVisible() {
        // The share dialog opens only when this page is visible to the user, its view exists, data
        // has loaded and the parent is visible too, so a hidden tab never opens it.
        if (getUserVisibleHint() && isViewCreated && isLoaded && isParentVisible()) {
            showShareDialog();
        }
    }

    @Override
    public void showRankPoster(RankListData rankListData, ShareData shareData) {
        this.shareData = shareData;
        RequestOptions placeHolderOptions = new RequestOptions().placeholder(R.drawable.img_moren_g).error(R.drawable.img_moren_g);
        List<RankListData.Rank> rankList = rankListData.rankList.data;
        int size = rankList.size();
        // The list is cleared first, so for sizes 0 to 3 it stays empty and only the header slots
        // are written.
        adapter.setNewData(null);
        // For example, with 5 entries, indices 0, 1 and 2 fill the header. Three remove(0) calls
        // then leave the original entries 3 and 4, which become the list's data; note that this
        // changes rankListData.rankList.data itself.
        switch (size) {
            // With no entries, nothing in the header is touched.
            case 0:
                break;
            case 1:
                Glide.with(activity).load(rankList.get(0).avatarUrl).apply(placeHolderOptions).into(firstAvatar);
                firstName.setText(rankList.get(0).userName);
                firstValue.setText(rankList.get(0).value);
                break;
            case 2:
                Glide.with(activity).load(rankList.get(0).avatarUrl).apply(placeHolderOptions).into(firstAvatar);
                firstName.setText(rankList.get(0).userName);
                firstValue.setText(rankList.get(0).value);
                Glide.with(activity).load(rankList.get(1).avatarUrl).apply(placeHolderOptions).into(secondAvatar);
                secondName.setText(rankList.get(1).userName);
                secondValue.setText(rankList.get(1).value);
                break;
            case 3:
                Glide.with(activity).load(rankList.get(0).avatarUrl).apply(placeHolderOptions).into(firstAvatar);
                firstName.setText(rankList.get(0).userName);
                firstValue.setText(rankList.get(0).value);
                Glide.with(activity).load(rankList.get(1).avatarUrl).apply(placeHolderOptions).into(secondAvatar);
                secondName.setText(rankList.get(1).userName);
                secondValue.setText(rankList.get(1).value);
                Glide.with(activity).load(rankList.get(2).avatarUrl).apply(placeHolderOptions).into(thirdAvatar);
                thirdName.setText(rankList.get(2).userName);
                thirdValue.setText(rankList.get(2).value);
                break;
            default:
                Glide.with(activity).load(rankList.get(0).avatarUrl).apply(placeHolderOptions).into(firstAvatar);
                firstName.setText(rankList.get(0).userName);
                firstValue.setText(rankList.get(0).value);
                Glide.with(activity).load(rankList.get(1).avatarUrl).apply(placeHolderOptions).into(secondAvatar);
                secondName.setText(rankList.get(1).userName);
                secondValue.setText(rankList.get(1).value);
                Glide.with(activity).load(rankList.get(2).avatarUrl).apply(placeHolderOptions).into(thirdAvatar);
                thirdName.setText(rankList.get(2).userName);
                thirdValue.setText(rankList.get(2).value);
                rankList.remove(0);
                rankList.remove(0);
                rankList.remove(0);
                adapter.setNewData(rankList);
                break;
        }
        // The user's own bar is filled after the switch, for every list size including zero.
        RankListData.Rank myRank = rankListData.myRank;
        Glide.with(activity).load(myRank.avatarUrl).apply(placeHolderOptions).into(mCivMyAvatar);
        mTvMyNo.setText(myRank.no);
        mTvMyGradeName.setText(myRank.gradeName);
        mTvMyHot.setText(myRank.value);
    }

    @Override
    public void showRankPosterEmpty() {
        // An empty result still swaps the loading layout to its content state and makes the
        // content view visible.
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRankPosterError(String e) {
        // The message is shown as a toast before the error view appears, and clicking that view
        // retries as set up in initData.
        ToastUtil.showToast(context, e);
        mLoadingLayout.showError();
    }

    @Override
    public void hideRankPoster() {
        mLoadingLayout.showError();
    }

    /**
     * Builds a QQ share Bundle from a fixed title, the stored user name, shareData.h5Url and a
     * JPEG of the captured share view written to temp.jpg in the external cache dir.
     */
    @Override
    public void onCopyLinkClicked() {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "示例健身热度榜");
        params.putString("summary", UserPrefs.getUserName(context));
        params.putString("targetUrl", shareData.h5Url);
        Bitmap bitmap = ImageUtils.captureView(shareView);
        File tempFile = new File(context.getExternalCacheDir(), "temp.jpg");
        try {
            // The file is created only when missing; an IOException is printed, and saveBitmap is
            // still attempted.
            if ((!tempFile.exists()) && tempFile.createNewFile()) {
                Log.d("TAG", "tempFile create success");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean isSave = ImageUtils.saveBitmap(bitmap, tempFile, Bitmap.CompressFormat.JPEG);
        // If saving fails, imageLocalUrl is left out and the share is sent without an image.
        if (isSave) {
            params.putString("imageLocalUrl", tempFile.getAbsolutePath());
        }
        // The outcome reaches qqShareListener, both directly and through onActivityResult.
        tencent.shareToQQ(activity, params, qqShareListener);
    }

    /**
     * 朋友圈
     */
    @Override
    public void onShareToMomentsClicked() {
        // Creates and registers one WeChat API instance, which onShareToWeChatClicked reuses.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareData.h5Url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "示例健身热度榜";// “标题”
        msg.description = UserPrefs.getUserName(context);
        // 添加分享截图
        Bitmap captureView = ImageUtils.captureView(shareView);
        // The thumbnail is the captured share view, scaled by ImageUtils.scaleBitmap and encoded
        // as PNG bytes.
        byte[] bytes = ImageUtils.toPngBytes(ImageUtils.scaleBitmap(captureView));
        msg.thumbData = bytes;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "web" plus the current time in milliseconds, so two requests in
        // the same millisecond would share an id.
        req.transaction = "web" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;// 指定为分享到朋友圈
        wxApi.sendReq(req);// 发送消息
    }

    /**
     * 发送给微信好友
     */
    @Override
    public void onShareToWeChatClicked() {
        // Same steps as onShareToMomentsClicked; only the scene differs.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareData.h5Url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "示例健身热度榜";// “标题”
        msg.description = UserPrefs.getUserName(context);
        // 添加分享截图
        Bitmap captureView = ImageUtils.captureView(shareView);
        byte[] bytes = ImageUtils.toPngBytes(ImageUtils.scaleBitmap(captureView));
        msg.thumbData = bytes;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "web" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;// 指定为发送微信好友
        wxApi.sendReq(req);// 发送消息
    }

    /**
     * Does not call the QQ SDK. It saves the capture to the same temp.jpg that onCopyLinkClicked
     * uses and opens RunningSharedActivity with that path and fixed extras.
     */
    @Override
    public void onShareToQQClicked() {
        // 保存当前分享View为图片
        Bitmap bitmap = ImageUtils.captureView(shareView);
        File tempFile = new File(context.getExternalCacheDir(), "temp.jpg");
        try {
            if ((!tempFile.exists()) && tempFile.createNewFile()) {
                Log.d("TAG", "tempFile create success");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean isSave = ImageUtils.saveBitmap(bitmap, tempFile, Bitmap.CompressFormat.JPEG);
        // If the bitmap could not be saved, no activity is started and nothing is shown.
        if (isSave) {
            Intent intent = new Intent(context, RunningSharedActivity.class);
            intent.putExtra("id", "");
            intent.putExtra("filePath", tempFile.getAbsolutePath());
            intent.putExtra("title", "热度排行榜");
            intent.putExtra("content", "热度排行榜");
            intent.putExtra("forwardType", 3);
            startActivity(intent);
        }
    }

    /**
     * 微博
     */
    @Override
    public void onShareToWeiboClicked() {
        // Creates and registers the Weibo share handler on first use; onActivityResult also uses
        // it to forward results.
        if (weiboShareHandler == null) {
            weiboShareHandler = new WbShareHandler(activity);
            weiboShareHandler.registerApp();
        }
        // Each share gets a fresh GUID as identify. The link is shareData.h5Url, and the thumbnail
        // is built the same way as in the WeChat paths.
        BaseMediaObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "示例健身热度榜";// “标题”
        mediaObject.description = UserPrefs.getUserName(context);
        mediaObject.actionUrl = shareData.h5Url;
        Bitmap captureView = ImageUtils.captureView(shareView);
        byte[] bytes = ImageUtils.toPngBytes(ImageUtils.scaleBitmap(captureView));
        mediaObject.thumbData = bytes;
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = mediaObject;
        weiboShareHandler.shareMessage(weiboMessage, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10103: QQ share request code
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
        // The presenter is cancelled after the base class has finished its own teardown.
        presenter.cancel();
    }
}
