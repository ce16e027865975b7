/*
 * Shows a running leaderboard. The top three entries fill a podium in the list header, later
 * entries fill the RecyclerView rows, and a bottom strip shows the user's own rank. A presenter
 * created in initEvents loads the data when lazyLoad or the error-view retry calls it, and it
 * answers through the RankListPictureView methods, which switch the LoadingLayout between content
 * and error. showRankPicture stores the ShareData that every share callback reads, and
 * showShareDialog will not open until that is set. Each share path takes a bitmap of the podium
 * header and sends it to QQ, WeChat, Weibo or a separate share activity.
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
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.miratix.sport.R;
import com.miratix.sport.adapter.home.RankingListRunAdapter;
import com.miratix.sport.base.ChildLazyFragment;
import com.miratix.sport.bean.home.RankListData;
import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.dialog.home.SharedByFragmentDialog;
import com.miratix.sport.callback.CountCallback;
import com.miratix.sport.home.presenter.RankPresenter12;
import com.miratix.sport.contract.home.RankListPictureView;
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

/**
 * Implements the leaderboard view contract and the share-dialog callbacks; the three SDK clients
 * below are created on first use and then reused.
 */
public class RankingListRunTotalFragment extends ChildLazyFragment implements RankListPictureView, SharedByFragmentDialog.ShareFragmentCallback {
    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    // my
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
     * Root of the podium area inside the list header; each share path turns it into a bitmap with
     * ImageUtils.captureView.
     */
    private View shareCaptureView;
    /**
     * Podium slots for ranks one to three, looked up in bindRankViews, so they stay null until
     * initData has run.
     */
    private SquareCircleImageView mAvatar1;
    private SquareCircleImageView mAvatar2;
    private SquareCircleImageView mAvatar3;
    private TextView mFirstName;
    private TextView mSecondName;
    private TextView mThirdName;
    private TextView mFirstValue;
    private TextView mSecondValue;
    private TextView mThirdValue;
    /**
     * Created on the first showShareDialog call and reused afterwards.
     */
    private SharedByFragmentDialog shareDialog;
    /**
     * Set by showRankPicture; the share callbacks read its h5Url, and showShareDialog returns
     * early while it is null.
     */
    private ShareData shareData;
    private RankingListRunAdapter rankAdapter;
    /**
     * Held through the CountCallback interface; set in initEvents and cancelled in onDestroy.
     */
    private CountCallback presenter;
    /**
     * Built lazily by the share callbacks; the Moments and chat paths share this one field, so
     * whichever runs first creates it and registers the app id.
     */
    private IWXAPI wxApi;
    private Tencent tencent;
    private WbShareHandler weiboShareHandler;

    public static RankingListRunTotalFragment newInstance() {
        return new RankingListRunTotalFragment();
    }

    private void bindRankViews() {
        // The RecyclerView's parent is passed only for layout params, with attachToRoot false; the
        // view is attached later as the adapter's header.
        View headView = LayoutInflater.from(context).inflate(R.layout.rl_item_ranking_list, (ViewGroup) mRecyclerView.getParent(), false);
        shareCaptureView = headView.findViewById(R.id.layout_rank_capture);
        mAvatar1 = headView.findViewById(R.id.v_ranking_list_avatar_1);
        mAvatar2 = headView.findViewById(R.id.v_ranking_list_avatar_2);
        mAvatar3 = headView.findViewById(R.id.v_ranking_list_avatar_3);
        mFirstName = headView.findViewById(R.id.tv_ranking_list_name_1);
        mSecondName = headView.findViewById(R.id.tv_ranking_list_name_2);
        mThirdName = headView.findViewById(R.id.tv_ranking_list_name_3);
        mFirstValue = headView.findViewById(R.id.tv_ranking_list_value_1);
        mSecondValue = headView.findViewById(R.id.tv_ranking_list_value_2);
        mThirdValue = headView.findViewById(R.id.tv_ranking_list_value_3);
        // Starts with no rows; showRankPicture gives it data only when more than three entries
        // arrive.
        rankAdapter = new RankingListRunAdapter(null);
        rankAdapter.addHeaderView(headView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.drawable_recycler_dotted_line);
        // If the dotted-line drawable cannot be loaded, the decoration keeps its default divider.
        if (null != drawable) {
            divider.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(divider);
        rankAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
        });
        mRecyclerView.setAdapter(rankAdapter);
    }

    private void showShareDialog() {
        // Nothing can be shared until showRankPicture has stored shareData, so the dialog stays
        // closed before the first successful load.
        if (null == shareData) {
            return;
        }
        // One dialog instance is kept and reused across calls.
        if (null == shareDialog) {
            shareDialog = SharedByFragmentDialog.newInstance();
        }
        shareDialog.show(getChildFragmentManager(), "share");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_list_run_total;
    }

    @Override
    protected void lazyLoad() {
        LogUtils.logInfo("TAG", "loadData");
        // Needs presenter, which initEvents creates, so initEvents has to run first; the
        // error-view retry in initData sends the same arguments.
        presenter.onCountChanged(1, 2);
    }

    public void shareIfVisible() {
        // Opens the dialog only when all four conditions hold: visible hint set, view created,
        // data loaded and parent fragment visible; any false one makes the call a no-op.
        if (getUserVisibleHint() && isViewCreated && isLoaded && isParentVisible()) {
            showShareDialog();
        }
    }

    @Override
    public void showRankPictureError(String error) {
        ToastUtil.showToast(context, error);
        // The error view gets a retry listener in initData, so tapping it reloads.
        mLoadingLayout.showError();
    }

    @Override
    public void hideRankPictureLoading() {
        // Both the LoadingLayout and the separate content view are switched to visible.
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRankPictureEmpty() {
        // Empty results reuse the error view, so tapping it also retries the load.
        mLoadingLayout.showError();
    }

    /**
     * Despite its name, this sends a QQ share: a bundle with req_type 1, a fixed title, the user
     * name as summary and the h5 link, plus the podium snapshot as a local image when it could be
     * written to disk.
     */
    @Override
    public void onCopyLinkClicked() {
        if (null == tencent) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "星河跑步榜");
        params.putString("summary", UserPrefs.getUserName(context));
        params.putString("targetUrl", shareData.h5Url);
        Bitmap bitmap = ImageUtils.captureView(shareCaptureView);
        // One fixed file in the external cache is reused, so each share overwrites the image of
        // the previous one.
        File image = new File(context.getExternalCacheDir(), "temp.jpg");
        try {
            // The file is created only when absent; an IOException is just printed, and saveBitmap
            // is still tried.
            if (!image.exists() && image.createNewFile()) {
                Log.d("TAG", "tempFile create success");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If saving fails, the share still goes out, only without imageLocalUrl.
        if (ImageUtils.saveBitmap(bitmap, image, Bitmap.CompressFormat.JPEG)) {
            params.putString("imageLocalUrl", image.getAbsolutePath());
        }
        // The result comes back through onActivityResult, which forwards it to qqShareListener.
        tencent.shareToQQ(activity, params, qqShareListener);
    }

    @Override
    public void onShareToMomentsClicked() {
        if (null == wxApi) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareData.h5Url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "星河跑步榜";
        msg.description = UserPrefs.getUserName(context);
        Bitmap bitmap = ImageUtils.captureView(shareCaptureView);
        // The snapshot is scaled down and PNG-encoded for thumbData.
        Bitmap thumb = ImageUtils.scaleBitmap(bitmap);
        msg.thumbData = ImageUtils.toPngBytes(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        String uri = "web";
        // The transaction id is "web" followed by the current millisecond clock, so requests sent
        // at different times get distinct ids.
        req.transaction = uri + System.currentTimeMillis();
        req.message = msg;
        // Posts to Moments; onShareToWeChatClicked differs only in using WXSceneSession.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override
    public void onShareToWeiboClicked() {
        if (null == weiboShareHandler) {
            // The Weibo handler needs the activity and is registered once, on first use.
            weiboShareHandler = new WbShareHandler(activity);
            weiboShareHandler.registerApp();
        }
        BaseMediaObject mediaObject = new WebpageObject();
        // A fresh GUID identifies each shared webpage object.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "星河跑步榜";
        mediaObject.description = UserPrefs.getUserName(context);
        mediaObject.actionUrl = shareData.h5Url;
        Bitmap bitmap = ImageUtils.captureView(shareCaptureView);
        Bitmap thumb = ImageUtils.scaleBitmap(bitmap);
        mediaObject.thumbData = ImageUtils.toPngBytes(thumb);
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = mediaObject;
        // onActivityResult hands request code 1 to this handler together with weiboShareCallback.
        weiboShareHandler.shareMessage(weiboMessage, false);
    }

    @Override
    public void onShareToWeChatClicked() {
        if (null == wxApi) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareData.h5Url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "星河跑步榜";
        msg.description = UserPrefs.getUserName(context);
        Bitmap bitmap = ImageUtils.captureView(shareCaptureView);
        Bitmap thumb = ImageUtils.scaleBitmap(bitmap);
        msg.thumbData = ImageUtils.toPngBytes(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        String uri = "web";
        req.transaction = uri + System.currentTimeMillis();
        req.message = msg;
        // Sends to a single chat instead of Moments; otherwise it matches onShareToMomentsClicked.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * Despite the name, no QQ SDK call is made here: the podium snapshot is saved to the shared
     * temp file and its path goes to RunningSharedActivity with a fixed title and content and
     * forwardType 3; if saving fails, nothing happens.
     */
    @Override
    public void onShareToQQClicked() {
        Bitmap bitmap = ImageUtils.captureView(shareCaptureView);
        File image = new File(context.getExternalCacheDir(), "temp.jpg");
        try {
            if (!image.exists() && image.createNewFile()) {
                Log.d("TAG", "tempFile create success");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (ImageUtils.saveBitmap(bitmap, image, Bitmap.CompressFormat.JPEG)) {
            Intent intent = new Intent(context, RunningSharedActivity.class);
            intent.putExtra("id", "");
            intent.putExtra("filePath", image.getAbsolutePath());
            intent.putExtra("title", "跑步排行榜");
            intent.putExtra("content", "跑步排行榜");
            intent.putExtra("forwardType", 3);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ share results go to the Tencent SDK, request code 1 goes to the Weibo handler, and
        // any other code gets the default handling.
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
        // Stops the presenter once the fragment is destroyed.
        presenter.cancel();
    }

    @Override
    public void showRankPicture(RankListData data, ShareData shareData) {
        // Storing it here is what lets showShareDialog open.
        this.shareData = shareData;
        // Missing or failed avatar loads fall back to the default icon.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.lib_default_ico_male)
                .error(R.drawable.lib_default_ico_male);
        List<RankListData.Rank> mRankList = data.rankList.data;
        int length = mRankList.size();
        switch (length) {
            case 0:
                break;
            case 1:
                Glide.with(activity).load(mRankList.get(0).avatarUrl)
                        .apply(options).into(mAvatar1);
                mFirstName.setText(mRankList.get(0).userName);
                // Distances go through the format_km resource with Locale.CHINA, so number
                // formatting does not follow the device locale.
                mFirstValue.setText(String.format(Locale.CHINA, getString(R.string.format_km), mRankList.get(0).value));
                break;
            case 2:
                Glide.with(activity).load(mRankList.get(0).avatarUrl)
                        .apply(options).into(mAvatar1);
                mFirstName.setText(mRankList.get(0).userName);
                mFirstValue.setText(String.format(Locale.CHINA, getString(R.string.format_km), mRankList.get(0).value));
                Glide.with(activity).load(mRankList.get(1).avatarUrl)
                        .apply(options).into(mAvatar2);
                mSecondName.setText(mRankList.get(1).userName);
                mSecondValue.setText(String.format(Locale.CHINA, getString(R.string.format_km), mRankList.get(1).value));
                break;
            case 3:
                Glide.with(activity).load(mRankList.get(0).avatarUrl)
                        .apply(options).into(mAvatar1);
                mFirstName.setText(mRankList.get(0).userName);
                mFirstValue.setText(String.format(Locale.CHINA, getString(R.string.format_km), mRankList.get(0).value));
                Glide.with(activity).load(mRankList.get(1).avatarUrl)
                        .apply(options).into(mAvatar2);
                mSecondName.setText(mRankList.get(1).userName);
                mSecondValue.setText(String.format(Locale.CHINA, getString(R.string.format_km), mRankList.get(1).value));
                Glide.with(activity).load(mRankList.get(2).avatarUrl)
                        .apply(options).into(mAvatar3);
                mThirdName.setText(mRankList.get(2).userName);
                mThirdValue.setText(String.format(Locale.CHINA, getString(R.string.format_km), mRankList.get(2).value));
                break;
            default:
                Glide.with(activity).load(mRankList.get(0).avatarUrl)
                        .apply(options).into(mAvatar1);
                mFirstName.setText(mRankList.get(0).userName);
                mFirstValue.setText(String.format(Locale.CHINA, getString(R.string.format_km), mRankList.get(0).value));
                Glide.with(activity).load(mRankList.get(1).avatarUrl)
                        .apply(options).into(mAvatar2);
                mSecondName.setText(mRankList.get(1).userName);
                mSecondValue.setText(String.format(Locale.CHINA, getString(R.string.format_km), mRankList.get(1).value));
                Glide.with(activity).load(mRankList.get(2).avatarUrl)
                        .apply(options).into(mAvatar3);
                mThirdName.setText(mRankList.get(2).userName);
                mThirdValue.setText(String.format(Locale.CHINA, getString(R.string.format_km), mRankList.get(2).value));
                // Removing index 0 three times drops the first three entries from the received
                // list itself; with 10 entries the podium shows ranks 1 to 3 and the adapter gets
                // the remaining 7.
                mRankList.remove(0);
                mRankList.remove(0);
                mRankList.remove(0);
                rankAdapter.setNewData(mRankList);
                break;
        }
        // myRank is read for every response, including one with an empty rank list.
        RankListData.Rank rank = data.myRank;
        Glide.with(activity).load(rank.avatarUrl)
                .apply(options).into(mCivMyAvatar);
        mTvMyNo.setText(rank.no);
        mTvMyGradeName.setText(rank.gradeName);
        mTvMyValue.setText(String.format(Locale.CHINA, getString(R.string.format_km), rank.value));
    }

    @Override
    protected void initEvents() {
        LogUtils.logInfo("TAG", "initData");
        // The presenter exists only from here on; lazyLoad and the error retry both depend on it.
        presenter = new RankPresenter12(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        bindRankViews();
        // Tapping the error view repeats the same request that lazyLoad sends.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onCountChanged(1, 2));
    }

    /**
     * Receives QQ share results forwarded from onActivityResult; only onError reacts, with a
     * toast.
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
     * Passed to the Weibo handler for request code 1 results; all three outcomes are ignored.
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
}
