/*
 * Shows a monthly running ranking and lets the user share a snapshot of it. initEvents builds a
 * RankPresenter11 with this fragment as its view, and lazyLoad and the error-view retry both ask
 * it for data with onIndexChanged(1, 1). Results arrive through showRankDetail, showRankContent
 * and the two error methods. showRankDetail puts the top three ranks in a header, the rest in the
 * list and the user's own rank in a bottom bar, and it stores the share data. Each share method
 * snapshots the header's capture area and sends it through QQ, WeChat, Weibo or
 * RunningSharedActivity. Those methods read shareData.h5Url, so they depend on showRankDetail
 * having run first.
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
import com.miratix.sport.adapter.home.RankingListRunAdapter;
import com.miratix.sport.base.ChildLazyFragment;
import com.miratix.sport.bean.home.RankListData;
import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.dialog.home.SharedByFragmentDialog;
import com.miratix.sport.callback.IndexCallback;
import com.miratix.sport.home.presenter.RankPresenter11;
import com.miratix.sport.contract.home.RankListDetailView;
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

public class RankingListRunMonthFragment extends ChildLazyFragment implements RankListDetailView, SharedByFragmentDialog.ShareFragmentCallback {

    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recycler_view)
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

    //child header
    private View captureView;
    /**
     * Podium slots in the header, filled by showRankDetail in rank order: first, second, third.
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

    /**
     * Holds only the ranks from the fourth place onward, because the top three are moved into the
     * header.
     */
    private RankingListRunAdapter adapter;
    /**
     * The share clients wxApi, tencent and weiboShareHandler are each created on the first share
     * of their kind and then reused.
     */
    private IWXAPI wxApi;
    private Tencent tencent;
    private WbShareHandler weiboShareHandler;
    /**
     * Stays null until showRankDetail runs, and showShareDialog will not open while it is null.
     */
    private ShareData shareData;

    /**
     * Created once and reused for every later showing.
     */
    private SharedByFragmentDialog shareDialog;

    /**
     * Used by lazyLoad, the retry listener and onDestroy, so initEvents must have set it before
     * any of these runs.
     */
    private IndexCallback presenter;

    public static RankingListRunMonthFragment newInstance() {
        return new RankingListRunMonthFragment();
    }

    /**
     * Given both to shareToQQ and to Tencent.onActivityResultData, so the result of the QQ share
     * screen reaches this same listener; of its callbacks only onError does anything.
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
     * Handed to doResultIntent in onActivityResult; none of its callbacks acts on the outcome.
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_list_run;
    }



    @Override
    protected void initEvents() {
        LogUtils.logInfo("TAG",  "initData");
        presenter = new RankPresenter11(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        // The retry click sends the same (1, 1) request that lazyLoad sends.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onIndexChanged(1, 1));
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The header uses the recycler's parent only for layout parameters (attach is false), and
        // the adapter then adds it as its header row, so it scrolls with the list.
        View childHeader = LayoutInflater.from(context).inflate(R.layout.layout_header_team_ranking, (ViewGroup) mRecyclerView.getParent(), false);
        // Every share method turns this region into a bitmap, so any change to the layout changes
        // what gets shared.
        captureView = childHeader.findViewById(R.id.layout_capture);
        firstAvatar = childHeader.findViewById(R.id.civ_first_avatar1);
        secondAvatar = childHeader.findViewById(R.id.civ_second_avatar);
        thirdAvatar = childHeader.findViewById(R.id.civ_third_avatar);
        firstName = childHeader.findViewById(R.id.tv_first_name);
        secondName = childHeader.findViewById(R.id.tv_second_name);
        thirdName = childHeader.findViewById(R.id.tv_third_name);
        firstValue = childHeader.findViewById(R.id.tv_first_value);
        secondValue = childHeader.findViewById(R.id.tv_second_value);
        thirdValue = childHeader.findViewById(R.id.tv_third_value);
        // Starts with no data; rows appear only when showRankDetail calls setNewData.
        adapter = new RankingListRunAdapter(null);
        adapter.addHeaderView(childHeader);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.recycler_item_divider_solid_gray_1dp);
        // getDrawable can return null, in which case the decoration keeps its default divider.
        if (dividerDrawable != null) {
            divider.setDrawable(dividerDrawable);
        }
        mRecyclerView.addItemDecoration(divider);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows the dialog only when the fragment is visible to the user, its view exists, data has
     * loaded and its parent is visible, so a hidden tab never pops the dialog.
     */
    public void tryShowShareDialog() {
        if (getUserVisibleHint() && isViewCreated && isLoaded && isParentVisible()) {
            showShareDialog();
        }
    }

    @Override
    public void onShareToQQClicked() {

        // Does not call the QQ SDK itself: it writes the snapshot to temp.jpg in the external
        // cache, overwriting earlier shares, and passes that path to RunningSharedActivity with
        // forwardType 3.
        Bitmap bitmap1 = ImageUtils.captureView(captureView);
        File file = new File(context.getExternalCacheDir(), "temp.jpg");
        // A failure to create the file is only logged; whether anything is shared depends on
        // saveBitmap below.
        try {
            //文件不存在 创建文件
            if (!file.exists() && file.createNewFile()) {
                Log.d("TAG", "tempFile create success");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If saving fails, no activity starts and the click does nothing visible.
        if (ImageUtils.saveBitmap(bitmap1, file, Bitmap.CompressFormat.JPEG)) {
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
    public void onCopyLinkClicked() {
        // Shares to QQ through the Tencent SDK: req_type 1, a title, the user name as summary,
        // shareData.h5Url as target and, when saving works, the snapshot path.
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", "随之运动跑步榜");
        bundle.putString("summary", UserPrefs.getUserName(context));
        //这条分享消息被好友点击后的跳转URL。
        bundle.putString("targetUrl", shareData.h5Url);
        Bitmap bitmap1 = ImageUtils.captureView(captureView);
        File file = new File(context.getExternalCacheDir(), "temp.jpg");
        try {
            //文件不存在 创建文件
            if (!file.exists() && file.createNewFile()) {
                Log.d("TAG", "tempFile create success");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When the bitmap cannot be saved, the bundle simply lacks imageLocalUrl and the share
        // still goes ahead.
        if (ImageUtils.saveBitmap(bitmap1, file, Bitmap.CompressFormat.JPEG)) {
            //分享图片的本地路径
            bundle.putString("imageLocalUrl", file.getAbsolutePath());
        }
        // The QQ screen reports back through onActivityResult with Constants.REQUEST_QQ_SHARE.
        tencent.shareToQQ(activity, bundle, qqShareListener);
    }

    @Override
    public void onShareToWeChatClicked() {
        // Both WeChat methods share this client, so whichever runs first creates and registers it.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            // 将该app注册到微信
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareData.h5Url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "随之运动跑步榜";
        msg.description = UserPrefs.getUserName(context);
        Bitmap bitmap = ImageUtils.captureView(captureView);
        // The snapshot is scaled and encoded as PNG bytes to serve as the thumbnail of the webpage
        // card.
        Bitmap thumbBmp = ImageUtils.scaleBitmap(bitmap);
        msg.thumbData = ImageUtils.toPngBytes(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp gives each request its own transaction string, for example
        // "web1700000000000".
        req.transaction = "web" + System.currentTimeMillis();
        req.message = msg;
        // The scene is the only difference from onShareToMomentsClicked: this one sends to a chat
        // session.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    @Override
    public void onShareToMomentsClicked() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            // 将该app注册到微信
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareData.h5Url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "随之运动跑步榜";
        msg.description = UserPrefs.getUserName(context);
        Bitmap bitmap = ImageUtils.captureView(captureView);
        Bitmap thumbBmp = ImageUtils.scaleBitmap(bitmap);
        msg.thumbData = ImageUtils.toPngBytes(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "web" + System.currentTimeMillis();
        req.message = msg;
        // The timeline scene posts to Moments instead of a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override
    public void onShareToWeiboClicked() {
        // Built from the host activity and registered once; onActivityResult also relies on this
        // handler for Weibo results.
        if (weiboShareHandler == null) {
            weiboShareHandler = new WbShareHandler(activity);
            weiboShareHandler.registerApp();
        }
        BaseMediaObject object = new WebpageObject();
        // Every share gets a fresh GUID as its identifier.
        object.identify = Utility.generateGUID();
        object.title = "随之运动跑步榜";
        object.description = UserPrefs.getUserName(context);
        object.actionUrl = shareData.h5Url;
        Bitmap bitmap = ImageUtils.captureView(captureView);
        Bitmap thumbBmp = ImageUtils.scaleBitmap(bitmap);
        object.thumbData = ImageUtils.toPngBytes(thumbBmp);
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        multiMessage.mediaObject = object;
        weiboShareHandler.shareMessage(multiMessage, false);
    }

    /**
     * Returns silently until showRankDetail has supplied share data.
     */
    private void showShareDialog() {
        if (shareData == null) return;
        if (shareDialog == null) {
            shareDialog = SharedByFragmentDialog.newInstance();
        }
        shareDialog.show(getChildFragmentManager(), "share");
    }

    @Override
    public void showRankDetailError(String message) {
        ToastUtil.showToast(context, message);
        mLoadingLayout.showError();
    }

    @Override
    public void showRankErrorView() {
        mLoadingLayout.showError();
    }

    @Override
    public void showRankDetail(RankListData data, ShareData shareData) {
        // Stored before the header is filled, so sharing becomes possible even when the rank list
        // is empty.
        this.shareData = shareData;

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar);
        List<RankListData.Rank> list = data.rankList.data;
        // The switch fills only as many podium slots as there are entries, and slots beyond that
        // keep what they showed before. For example, with 2 entries first and second are set and
        // third is left alone. With three or fewer entries setNewData is never called, so the list
        // keeps its previous rows.
        switch (list.size()) {
            case 0:
                break;
            case 1:
                Glide.with(activity).load(list.get(0).avatarUrl).apply(options).into(firstAvatar);
                firstName.setText(list.get(0).userName);
                // Distances are formatted with the result_ranking_list_distance_km string under
                // Locale.CHINA, the same format the bottom bar uses.
                firstValue.setText(String.format(Locale.CHINA, getString(R.string.result_ranking_list_distance_km), list.get(0).value));
                break;
            case 2:
                Glide.with(activity).load(list.get(0).avatarUrl).apply(options).into(firstAvatar);
                firstName.setText(list.get(0).userName);
                firstValue.setText(String.format(Locale.CHINA, getString(R.string.result_ranking_list_distance_km), list.get(0).value));
                Glide.with(activity).load(list.get(1).avatarUrl).apply(options).into(secondAvatar);
                secondName.setText(list.get(1).userName);
                secondValue.setText(String.format(Locale.CHINA, getString(R.string.result_ranking_list_distance_km), list.get(1).value));
                break;
            case 3:
                Glide.with(activity).load(list.get(0).avatarUrl).apply(options).into(firstAvatar);
                firstName.setText(list.get(0).userName);
                firstValue.setText(String.format(Locale.CHINA, getString(R.string.result_ranking_list_distance_km), list.get(0).value));
                Glide.with(activity).load(list.get(1).avatarUrl).apply(options).into(secondAvatar);
                secondName.setText(list.get(1).userName);
                secondValue.setText(String.format(Locale.CHINA, getString(R.string.result_ranking_list_distance_km), list.get(1).value));
                Glide.with(activity).load(list.get(2).avatarUrl).apply(options).into(thirdAvatar);
                thirdName.setText(list.get(2).userName);
                thirdValue.setText(String.format(Locale.CHINA, getString(R.string.result_ranking_list_distance_km), list.get(2).value));
                break;
            // For four or more entries, the top three go into the header. Index 0 is then removed
            // three times from the same list object the presenter passed in, so the adapter gets
            // the fourth place onward. For example, 5 entries leave 2 rows: the original fourth
            // and fifth.
            default:
                Glide.with(activity).load(list.get(0).avatarUrl).apply(options).into(firstAvatar);
                firstName.setText(list.get(0).userName);
                firstValue.setText(String.format(Locale.CHINA, getString(R.string.result_ranking_list_distance_km), list.get(0).value));
                Glide.with(activity).load(list.get(1).avatarUrl).apply(options).into(secondAvatar);
                secondName.setText(list.get(1).userName);
                secondValue.setText(String.format(Locale.CHINA, getString(R.string.result_ranking_list_distance_km), list.get(1).value));
                Glide.with(activity).load(list.get(2).avatarUrl).apply(options).into(thirdAvatar);
                thirdName.setText(list.get(2).userName);
                thirdValue.setText(String.format(Locale.CHINA, getString(R.string.result_ranking_list_distance_km), list.get(2).value));
                list.remove(0);
                list.remove(0);
                list.remove(0);
                adapter.setNewData(list);
                break;
        }

        // The bottom bar always shows the user's own rank, whatever size the list has.
        RankListData.Rank myRank = data.myRank;
        Glide.with(activity).load(myRank.avatarUrl).apply(options).into(mCivMyAvatar);
        mTvMyNo.setText(myRank.no);
        mTvMyGradeName.setText(myRank.gradeName);
        mTvMyValue.setText(String.format(Locale.CHINA, getString(R.string.result_ranking_list_distance_km), myRank.value));
    }

    @Override
    public void showRankContent() {
        // Content becomes visible only through this call; the two error handlers leave it as
        // it was.
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    /**
     * Routes the QQ share result to the Tencent SDK with qqShareListener and request code 1 to the
     * Weibo handler; any other code goes to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        } else if (requestCode == 1) {
            weiboShareHandler.doResultIntent(data, weiboShareCallback);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Cancels the presenter's pending work once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }

    /**
     * Called by the base class when it decides to load; it sends the initial (1, 1) request.
     */
    @Override
    protected void lazyLoad() {
        LogUtils.logInfo("TAG", "loadData");
        presenter.onIndexChanged(1, 1);
    }
}
