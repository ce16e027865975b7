/*
 * Shows the ranking for one multi-person running activity and shares it to QQ, WeChat and Weibo,
 * or sends it to an in-app sharing screen. initEvents creates the presenter and asks it for data
 * using the activity id from the launching intent. The presenter reports back through the view
 * callbacks below, and showRankAndShare fills the three-place header, the list and the current
 * user's row. The share data kept from that callback is what enables the menu's share dialog.
 * Every share path turns the header's capture view into a bitmap at the moment of sharing.
 */
package com.miratix.sport.ui.running;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.miratix.sport.adapter.running.RankingListAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.running.AtyRankListData;
import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.dialog.running.RankingListSharedDialog;
import com.miratix.sport.presenter.RankSharePresenter;
import com.miratix.sport.callback.event.upload.RankSharePresenterContract;
import com.miratix.sport.run.view.RunRankShareView;
import com.miratix.sport.util.ImageUtils;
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

public class RunRankingListActivity extends ToolbarActivity implements RunRankShareView, RankingListSharedDialog.ShareListener {
  @BindView(R.id.content) View mContentView;
  @BindView(R.id.loading_layout) LoadingLayout mLoadingLayout;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.layout_my) View mLayoutMy;
  @BindView(R.id.civ_my_avatar) CircleImageView mCivMyAvatar;
  @BindView(R.id.tv_my_no) TextView mTvMyNo;
  @BindView(R.id.tv_my_speed) TextView mTvMySpeed;
  /**
   * Views of the first three places; they live inside the list header, so initHeaderView looks
   * them up by hand rather than by binding.
   */
  private SquareCircleImageView firstAvatar;
  private TextView firstNameView;
  private TextView firstSpeedView;
  private SquareCircleImageView secondAvatar;
  private TextView secondNameView;
  private TextView secondSpeedView;
  private SquareCircleImageView thirdAvatar;
  private TextView thirdNameView;
  private TextView thirdSpeedView;
  /**
   * Part of the header that each share method turns into a bitmap for the thumbnail or the shared
   * image.
   */
  private View shareCaptureView;
  private RankingListAdapter rankingAdapter;
  private RankSharePresenterContract presenter;
  private String activityId;
  private IWXAPI wxApi;
  private WbShareHandler weiboShareHandler;
  private Tencent tencent;
  /**
   * Stays null until showRankAndShare runs; the share menu does nothing while it is null, so the
   * share methods that read h5Url run only after data has arrived.
   */
  private ShareData shareData;
  /**
   * Created on first use and then reused for every later tap on the share action.
   */
  private RankingListSharedDialog sharedDialog;

  @Override protected CharSequence getTitleText() {
    return getString(R.string.running_rank_title);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_rank;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Assigned before super.onCreate, so the id is already set if the base class calls initEvents
    // or initData during its own onCreate.
    activityId = getIntent().getStringExtra("activityId");
    super.onCreate(savedInstanceState);
  }

  private void initHeaderView() {
    // The parent is passed only so the header gets its layout params; attachToRoot is false
    // because the adapter adds the header itself.
    View headerView = LayoutInflater.from(context).inflate(R.layout.header_ranking_list, (ViewGroup) mRecyclerView.getParent(), false);
    shareCaptureView = headerView.findViewById(R.id.share_capture_view);
    firstAvatar = headerView.findViewById(R.id.civ_first_avatar);
    secondAvatar = headerView.findViewById(R.id.civ_second_avatar);
    thirdAvatar = headerView.findViewById(R.id.civ_third_avatar);
    firstNameView = headerView.findViewById(R.id.tv_first_name);
    secondNameView = headerView.findViewById(R.id.tv_second_name);
    thirdNameView = headerView.findViewById(R.id.tv_third_name);
    firstSpeedView = headerView.findViewById(R.id.tv_first_speed);
    secondSpeedView = headerView.findViewById(R.id.tv_second_speed);
    thirdSpeedView = headerView.findViewById(R.id.tv_third_speed);
    /* init recycler */
    rankingAdapter = new RankingListAdapter(null);
    // The adapter starts with no data, so the header is the only row until more than three ranks
    // arrive.
    rankingAdapter.addHeaderView(headerView);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_list_divider);
    // getDrawable can return null; in that case the decoration keeps its default divider.
    if (drawable != null) {
      decoration.setDrawable(drawable);
    }
    mRecyclerView.addItemDecoration(decoration);
    rankingAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
    });
    mRecyclerView.setAdapter(rankingAdapter);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_share, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Requires share data from the presenter; a tap before the ranking has loaded is ignored.
    if (item.getItemId() == R.id.action_share && shareData != null) {
      showShareDialog();
    }
    return super.onOptionsItemSelected(item);
  }

  private void showShareDialog() {
    if (sharedDialog == null) {
      sharedDialog = RankingListSharedDialog.newInstance();
    }
    sharedDialog.show(getSupportFragmentManager(), "shared");
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    presenter.cancel();
  }

  @Override protected void initEvents() {
    presenter = new RankSharePresenter(this);
    // Starts the load; the same call is used again as the retry action on the error view.
    presenter.onError(activityId);
  }

  @Override protected void initData(@Nullable Bundle savedInstanceState) {
    initHeaderView();
    // Tapping the error view repeats the request with the same activity id.
    mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onError(activityId));
  }

  /**
   * Despite its name, this reveals the loaded content: it switches the loading layout to content
   * and makes the content view visible.
   */
  @Override public void hideRankList() {
    mLoadingLayout.showContent();
    mContentView.setVisibility(View.VISIBLE);
  }

  @Override public void showRankEmpty() {
    mLoadingLayout.showError();
  }

  /**
   * Toasts the given message and then shows the error view, which lets the user retry.
   */
  @Override public void showRankTitle(String errorMsg) {
    ToastUtil.showToast(context, errorMsg);
    mLoadingLayout.showError();
  }

  /**
   * Stores the share data, then fills the header by list size and finally the user's own row from
   * myRank.
   */
  @Override public void showRankAndShare(AtyRankListData rankListData, ShareData shareData) {
    this.shareData = shareData;
    RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_launcher_round).error(R.drawable.ic_launcher_round);
    List<AtyRankListData.Rank> realData = rankListData.rankList.data;
    /* 排行榜数据 */
    switch (realData.size()) {
      // Sizes 1 to 3 fill only the header places they have and never call setNewData, so the list
      // below keeps whatever it held before.
      case 0:
        break;
      case 3:
        Glide.with(activity).load(realData.get(0).avatarUrl).apply(options).into(firstAvatar);
        firstNameView.setText(realData.get(0).userName);
        firstSpeedView.setText(realData.get(0).legSpeed);
        Glide.with(activity).load(realData.get(1).avatarUrl).apply(options).into(secondAvatar);
        secondNameView.setText(realData.get(1).userName);
        secondSpeedView.setText(realData.get(1).legSpeed);
        Glide.with(activity).load(realData.get(2).avatarUrl).apply(options).into(thirdAvatar);
        thirdNameView.setText(realData.get(2).userName);
        thirdSpeedView.setText(realData.get(2).legSpeed);
        break;
      case 2:
        Glide.with(activity).load(realData.get(0).avatarUrl).apply(options).into(firstAvatar);
        firstNameView.setText(realData.get(0).userName);
        firstSpeedView.setText(realData.get(0).legSpeed);
        Glide.with(activity).load(realData.get(1).avatarUrl).apply(options).into(secondAvatar);
        secondNameView.setText(realData.get(1).userName);
        secondSpeedView.setText(realData.get(1).legSpeed);
        break;
      case 1:
        Glide.with(activity).load(realData.get(0).avatarUrl).apply(options).into(firstAvatar);
        firstNameView.setText(realData.get(0).userName);
        firstSpeedView.setText(realData.get(0).legSpeed);
        break;
      // More than three ranks: for example, with 5 entries, indexes 0 to 2 fill the header, and
      // the list then receives the two remaining entries.
      default: {
        Glide.with(activity).load(realData.get(0).avatarUrl).apply(options).into(firstAvatar);
        firstNameView.setText(realData.get(0).userName);
        firstSpeedView.setText(realData.get(0).legSpeed);
        Glide.with(activity).load(realData.get(1).avatarUrl).apply(options).into(secondAvatar);
        secondNameView.setText(realData.get(1).userName);
        secondSpeedView.setText(realData.get(1).legSpeed);
        Glide.with(activity).load(realData.get(2).avatarUrl).apply(options).into(thirdAvatar);
        thirdNameView.setText(realData.get(2).userName);
        thirdSpeedView.setText(realData.get(2).legSpeed);
        // Three removals at index 0 drop the first three ranks from the received list itself, so
        // only places four and up reach the adapter.
        realData.remove(0);
        realData.remove(0);
        realData.remove(0);
        rankingAdapter.setNewData(realData);
        break;
      }
    }
    /* set my rank */
    AtyRankListData.Rank rank = rankListData.myRank;
    // The same placeholder and error image is used as for the header avatars.
    Glide.with(activity).load(rank.avatarUrl).apply(options).into(mCivMyAvatar);
    mTvMyNo.setText(rank.no);
    mTvMySpeed.setText(rank.legSpeed);
  }

  /**
   * Shares to QQ with a title built from the user's name, a fixed summary and, when it can be
   * saved, a JPEG of the header.
   */
  @Override public void onShareToFriends() {
    if (tencent == null) {
      tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }
    Bundle params = new Bundle();
    params.putInt(com.tencent.connect.share.QQShare.SHARE_TO_QQ_KEY_TYPE,
        com.tencent.connect.share.QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
    // The user's name is put into the ranking title format string; the WeChat and Weibo methods
    // build the same title.
    String title = String.format(Locale.CHINA, getString(R.string.share_title_for_ranking), UserPrefs.getUserName(context));
    params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TITLE, title);
    //分享的消息摘要
    params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_SUMMARY, "一起来跑步PK吧!");
    //分享图片的本地路径
    Bitmap bitmap = ImageUtils.captureView(shareCaptureView);
    // The same temp.jpg in the external cache is also written by onShareToMoments, so each share
    // overwrites the earlier image.
    File tempFile = new File(context.getExternalCacheDir(), "temp.jpg");
    // A failure to create the file is only printed; the next step then decides whether an image is
    // attached.
    try {
      /* 创建缓存文件,判断是否存在 */
      if (!tempFile.exists() && tempFile.createNewFile()) {
        Log.d("TAG", "tempFile create success");
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    // The image path is added only if the bitmap was saved; otherwise the QQ share goes out with
    // text alone.
    if (ImageUtils.saveBitmap(bitmap, tempFile, Bitmap.CompressFormat.JPEG)) {
      params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, tempFile.getAbsolutePath());
    }
    // The outcome comes back through onActivityResult, which passes it on to qqShareListener.
    tencent.shareToQQ(activity, params, qqShareListener);
  }

  /**
   * Builds a WeChat webpage message that points at the share URL and uses a scaled PNG capture of
   * the header as its thumbnail.
   */
  @Override public void onShareToWechat() {
    if (wxApi == null) {
      wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
      wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
    WXWebpageObject webpage = new WXWebpageObject();
    // Safe to read because the dialog that calls this opens only once shareData is set.
    webpage.webpageUrl = shareData.h5Url;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = String.format(Locale.CHINA, getString(R.string.share_title_for_ranking), UserPrefs.getUserName(context));
    msg.description = "一起来跑步PK吧!";
    Bitmap thumb = ImageUtils.captureView(shareCaptureView);
    Bitmap thumbBmp = ImageUtils.scaleBitmap(thumb);
    msg.thumbData = ImageUtils.toPngBytes(thumbBmp);
    //构造一个Req
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // A timestamp gives each request a different transaction string.
    req.transaction = "web" + System.currentTimeMillis();  //transaction字段用于唯一标识一个请求
    req.message = msg;
    req.scene = 0;
    //调用api接口，发送数据到微信
    wxApi.sendReq(req);
  }

  /**
   * Shares the ranking to Weibo as a webpage object with a fresh GUID, the share URL and a scaled
   * header thumbnail; the handler is created and registered on first use.
   */
  @Override public void onSaveImage() {
    if (weiboShareHandler == null) {
      weiboShareHandler = new WbShareHandler(activity);
      weiboShareHandler.registerApp();
    }
    BaseMediaObject webpage = new WebpageObject();
    webpage.identify = Utility.generateGUID();
    webpage.title = String.format(Locale.CHINA, getString(R.string.share_title_for_ranking), UserPrefs.getUserName(context));
    webpage.description = "一起来跑步PK吧!";
    webpage.actionUrl = shareData.h5Url;
    Bitmap thumb = ImageUtils.captureView(shareCaptureView);
    Bitmap thumbBmp = ImageUtils.scaleBitmap(thumb);
    webpage.thumbData = ImageUtils.toPngBytes(thumbBmp);
    WeiboMultiMessage msg = new WeiboMultiMessage();
    msg.mediaObject = webpage;
    weiboShareHandler.shareMessage(msg, false);
  }

  /**
   * Builds the same WeChat webpage message as onShareToWechat and differs only in the scene value
   * set below.
   */
  @Override public void onShareToQq() {
    if (wxApi == null) {
      wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
      wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = shareData.h5Url;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = String.format(Locale.CHINA, getString(R.string.share_title_for_ranking), UserPrefs.getUserName(context));
    msg.description = "一起来跑步PK吧!";
    Bitmap thumb = ImageUtils.captureView(shareCaptureView);
    Bitmap thumbBmp = ImageUtils.scaleBitmap(thumb);
    msg.thumbData = ImageUtils.toPngBytes(thumbBmp);
    //构造一个Req
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = "web" + System.currentTimeMillis();  //transaction字段用于唯一标识一个请求
    req.message = msg;
    req.scene = 1;
    //调用api接口，发送数据到微信
    wxApi.sendReq(req);
  }

  /**
   * Saves the header capture to the shared temp.jpg and opens RunningSharedActivity with its path
   * and the activity id.
   */
  @Override public void onShareToMoments() {
    /* 跳转资讯分享 */
    Bitmap captureView = ImageUtils.captureView(shareCaptureView);
    File tempFile = new File(context.getExternalCacheDir(), "temp.jpg");
    try {
      /* 创建缓存文件,判断是否存在 */
      if (!tempFile.exists() && tempFile.createNewFile()) {
        Log.d("TAG", "tempFile create success");
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    // If the save fails, no screen opens and no message is shown.
    if (ImageUtils.saveBitmap(captureView, tempFile, Bitmap.CompressFormat.JPEG)) {
      Intent toCommunity = new Intent(context, RunningSharedActivity.class);
      toCommunity.putExtra("id", activityId);
      toCommunity.putExtra("filePath", tempFile.getAbsolutePath());
      toCommunity.putExtra("title", "多人跑排行榜");
      toCommunity.putExtra("content", "多人跑排行榜");
      toCommunity.putExtra("forwardType", 7);
      startActivity(toCommunity);
    }
  }

  /**
   * Only errors give feedback, as a toast; completion and cancel do nothing.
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
   * Every Weibo result callback is empty, so the outcome of a Weibo share is not reported to the
   * user.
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

  /**
   * QQ share results are handed to the Tencent SDK with qqShareListener, request code 1 goes to
   * the Weibo handler, and any other result falls through to the base class.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == Constants.REQUEST_QQ_SHARE) {
      Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
    } else if (requestCode == 1) {
      weiboShareHandler.doResultIntent(data, weiboShareCallback);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
