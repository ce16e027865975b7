/*
 * Shows one video post: the player, a header with title, text, author and play count, the comment
 * and recommendation list, the like/collect/share bar, and a comment input that switches between
 * the soft keyboard and an emoji panel. At startup it reads the post id from the Intent and asks
 * the presenter for data. The presenter answers through the many DynamicDetailContentView
 * callbacks, which fill the header, the bar and the adapter. User actions go out as presenter
 * calls behind the shared requestIdle flag, which many result and error callbacks set back to
 * true. Comment-level updates use firstCommentIndex/lastCommentIndex, recorded when a comment is
 * tapped, whether a presenter callback or an EventBus PositionedReply triggers them.
 */
package com.miratix.sport.ui.friends;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.utils.Utility;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.miratix.sport.R;
import com.miratix.sport.adapter.friends.DynamicVideoDetailsAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.friends.DynamicDetails;
import com.miratix.sport.bean.friends.DynamicDetailsAllTitle;
import com.miratix.sport.bean.friends.DynamicDetailsComment;
import com.miratix.sport.bean.friends.DynamicDetailsData;
import com.miratix.sport.bean.friends.DynamicDetailsMultipleItem;
import com.miratix.sport.bean.friends.DynamicDetailsNoComment;
import com.miratix.sport.bean.friends.DynamicDetailsRecommend;
import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.dialog.friends.DynamicDetailsDeleteDialog;
import com.miratix.sport.dialog.friends.DynamicDetailsReportDialog;
import com.miratix.sport.dialog.friends.DynamicDetailsSharedDialog;
import com.miratix.sport.dialog.friends.OtherReportByActivityDialog;
import com.miratix.sport.dialog.friends.ReportByActivityDialog;
import com.miratix.sport.dialog.home.CommentDialog;
import com.miratix.sport.emoji.Emoji;
import com.miratix.sport.emoji.EmojiData;
import com.miratix.sport.emoji.EmojiGroup;
import com.miratix.sport.emoji.EmojiMenu;
import com.miratix.sport.event.PositionedReply;
import com.miratix.sport.contract.friends.ClubSettingsView;
import com.miratix.sport.friends.presenter.DynamicDetailsPresenter2;
import com.miratix.sport.friends.view.DynamicDetailContentView;
import com.miratix.sport.player.MyJZVideoPlayer1;
import com.miratix.sport.util.FormatUtils;
import com.miratix.sport.util.ImageUtils;
import com.miratix.sport.util.KeyboardUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;
import com.miratix.sport.widget.MyRelativeLayout;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态(视频)详情
 */
public class DynamicVideoDetailsActivity extends ToolbarActivity implements DynamicDetailContentView,
   View.OnClickListener,
   DynamicDetailsDeleteDialog.DynamicDetailsDeleteListener,
   DynamicDetailsReportDialog.DynamicDetailsReportListener,
   CommentDialog.CommentCallback,
   ReportByActivityDialog.ReportByActivityListener,
   OtherReportByActivityDialog.OtherReportByActivityListener,
   DynamicDetailsSharedDialog.DynamicDetailsSharedListener {

  /**
   * Its trimmed text sets the send button colour, and on send it becomes a new comment or a reply,
   * depending on isNewCommentMode.
   */
  @BindView(R.id.et_comment_content) EditText mEtCommentContent;
  @BindView(R.id.iv_emoji_keyboard) ImageView mIvEmojiKeyboard;
  @BindView(R.id.tv_send_comment) TextView mTvSendComment;
  // 表情面板
  @BindView(R.id.emoji_container) FrameLayout mEmojiContainer;
  /**
   * mLayout1 (full_screen_view) is shown while the soft keyboard is up and mLayout2 (comment_bar)
   * otherwise; the layout listener in initData and onBackPressed swap the two.
   */
  @BindView(R.id.full_screen_view) View mLayout1;
  @BindView(R.id.comment_bar) View mLayout2;
  /**
   * Switches to content in showEmptyComments and to an error view in hideLikeLoading; tapping the
   * error view calls presenter.showSettingNote again.
   */
  @BindView(R.id.layout_loading) LoadingLayout mLoadingLayout;
  @BindView(R.id.video_view) MyJZVideoPlayer1 mVideoView;
  @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
  @BindView(R.id.view_content) View mContentView;

  // 点赞、收藏、分享
  @BindView(R.id.tv_like_count) TextView mTvLikeCount;
  @BindView(R.id.tv_collect_count) TextView mTvCollectCount;
  @BindView(R.id.tv_share_count) TextView mTvShareCount;
  @BindView(R.id.iv_like) ImageView mIvLike;
  @BindView(R.id.iv_collect) ImageView mIvCollect;
  @BindView(R.id.iv_share) ImageView mIvShare;
  @BindView(R.id.relativeLayout) MyRelativeLayout relativeLayout;

  FrameLayout titleContainer;
  TextView titleView;
  TextView contentView;
  TextView createTimeView;
  TextView playCountView;
  CircleImageView avatarView;
  TextView userNameView;
  TextView followView;

  private DynamicVideoDetailsAdapter adapter;
  /**
   * True while the trimmed input is non-empty, so the watcher sets the enabled colour once, on the
   * change from empty to non-empty, and not on every keystroke.
   */
  private boolean commentTextActive;
  // 动态详情
  private DynamicDetails details;
  // 最近评论
  private DynamicDetailsAllTitle allTitle;
  // 无评论
  private DynamicDetailsNoComment noCommentItem;
  // 评论操作弹窗
  private CommentDialog commentDialog;
  /**
   * True: send posts a new comment on the post. False: send replies to targetCommentId, addressed
   * to replyToUserId. onShareClicked sets it false. It goes back to true when the keyboard closes
   * with no emoji step pending, on back press with the panel open, and in showMoreComments.
   */
  private boolean isNewCommentMode = true;
  /**
   * Holds both the comment being replied to and the comment being reported (set in
   * onReplyClicked), so starting one flow overwrites the other's target.
   */
  private String targetCommentId;
  private String replyToUserId;

  private DynamicDetailsDeleteDialog deleteDialog;
  private DynamicDetailsReportDialog reportDetailsDialog;

  /**
   * Created in initEvents; every presenter call in this class expects initEvents to have run
   * already.
   */
  private ClubSettingsView presenter;

  /**
   * Runs delayed UI steps. what 1 shows the emoji panel; what 2 runs hideSoftKeyboard, whose body
   * calls KeyboardUtils.showKeyboard on the input. The activity is held through a WeakReference so
   * a pending message does not keep a finished screen reachable; if the referent is gone, the
   * message does nothing.
   */
  static class MessageHandler extends Handler {

    private WeakReference<DynamicVideoDetailsActivity> activityRef;

    MessageHandler(DynamicVideoDetailsActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      DynamicVideoDetailsActivity activity = activityRef.get();
      switch (msg.what) {
        case 1:
          if (activity != null) {
            activity.showEmojiMenu();
          }
          break;
        case 2:
          if (activity != null) {
            activity.hideSoftKeyboard();
          }
          break;
      }
    }
  }

  /**
   * Messages are posted with a 150 ms delay so the keyboard or panel change can settle first;
   * onDestroy removes every pending one.
   */
  private Handler handler = new MessageHandler(this);

  /* 举报类型: 未知, 评论, 动态 */
  private static final int REPORT_UNKNOWN = -1;
  private static final int REPORT_COMMENT = 0;
  private static final int REPORT_DYNAMIC = 1;
  /**
   * Picks where a report reason goes: REPORT_COMMENT sends it with targetCommentId and
   * REPORT_DYNAMIC with dynamicId. While the value is REPORT_UNKNOWN, neither switch case in the
   * report callbacks matches and nothing is sent.
   */
  private int reportType = REPORT_UNKNOWN;
  private String dynamicId;
  /**
   * Single in-flight guard: actions check it, set it false before a presenter request, and rely on
   * a result or error callback to set it true again. If a request path never reaches such a
   * callback, every guarded action stays blocked.
   */
  private boolean requestIdle = true;
  /* 举报原因 */
  private ReportByActivityDialog reportDialog;
  /**
   * Insert index for newly posted comments. It is computed on the first posted comment as the slot
   * right after the recent-comments title and reused for later ones, so each newer comment lands
   * above the previous one.
   */
  private int commentInsertPosition = -1;
  /* 当前操作评论的位置 */
  private int firstCommentIndex;
  /**
   * Together with firstCommentIndex, the first and last adapter-data positions, found through
   * equals, of the comment last acted on. When they differ the comment sits in two rows, and the
   * like and reply helpers update both rows.
   */
  private int lastCommentIndex;
  /* 软键盘是否弹出 */
  private boolean keyboardVisible;
  /* 收起键盘后显示表情面板 */
  private boolean commentFocusPending;
  /* 其他原因举报 */
  private OtherReportByActivityDialog otherReportDialog;
  /* 收藏id列表序列化 */
  private Gson listFormatter;

  /* QQ分享 */
  IUiListener qqListener = new IUiListener() {

    // The QQ listener's callbacks are empty; it is passed to shareToQQ and to
    // Tencent.onActivityResultData.
    @Override
    public void onComplete(Object object) {
    }

    @Override public void onError(UiError uiError) {
    }

    @Override public void onCancel() {
    }
  };

  /* 微信 */
  private IWXAPI wxApi;

  /* 微博 */
  WbShareCallback weiboShareCallback = new WbShareCallback() {
    // Weibo share outcomes arrive here through doResultIntent in onActivityResult and are not
    // acted on.
    @Override public void onWbShareSuccess() {
    }

    @Override public void onWbShareCancel() {
    }

    @Override public void onWbShareFail() {
    }
  };
  /* 分享 */
  private ShareData shareData;
  /**
   * Created on first use and reused; showShareDialog only opens it once details have loaded.
   */
  private DynamicDetailsSharedDialog shareDialog;
  /* QQ */
  private Tencent tencent;
  /* 微博 */
  private WbShareHandler weiboShareHandler;

  /* 进入后直接弹出评论键盘 */
  private boolean showComment;

  @Override protected CharSequence getTitleText() {
    return null;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_dynamic_details_video;
  }

  @Override protected void preInit() {
    // Alpha 0 makes the status bar fully transparent over the toolbar.
    StatusBarUtil.setTranslucentForImageView(activity, 0, toolbar);
  }

  @Override protected void onCreate(@Nullable Bundle bundle) {
    // Extras are read before super.onCreate, so dynamicId and showComment are already set if the
    // base class's onCreate calls initData or initEvents.
    Intent intent = getIntent();
    dynamicId = intent.getStringExtra("dynamicId");
    showComment = intent.getBooleanExtra("showComment", false);
    super.onCreate(bundle);
  }

  @Override protected void initData(@Nullable Bundle bundle) {
    listFormatter = new Gson();
    relativeLayout.setFitsSystemWindows(true);
    View decorView = getWindow().getDecorView();
    // Infers soft-keyboard state on every layout pass by comparing the visible window frame with
    // the decor view height.
    decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
      Rect rect = new Rect();
      decorView.getWindowVisibleDisplayFrame(rect);
      int visibleHeight = rect.bottom - rect.top;
      int height = decorView.getHeight();
      // 可见区域不足 80% 视为软键盘弹出
      boolean visible = (double) visibleHeight / (double) height < 0.8;
      // Acts only on a change of state, because keyboardVisible is updated after every pass, so
      // repeated layouts with the same state do nothing.
      if (visible != keyboardVisible) {
        if (visible) {
          mLayout1.setVisibility(View.VISIBLE);
          mLayout2.setVisibility(View.GONE);
        } else if (commentFocusPending) {
          // The keyboard closed because openCommentInput hid it to make room for the emoji panel.
          // The panel is shown 150 ms later, and the layouts stay as they are, so the input
          // remains on screen.
          handler.sendEmptyMessageDelayed(1, 150);
          commentFocusPending = false;
        } else {
          // A plain keyboard close restores the bottom bar and drops any reply target by going
          // back to new-comment mode and the default hint.
          mLayout1.setVisibility(View.GONE);
          mLayout2.setVisibility(View.VISIBLE);
          isNewCommentMode = true;
          mEtCommentContent.setHint(R.string.hint_comment_content);
        }
      }
      keyboardVisible = visible;
    });
    // Null asks setupEmojiMenu to build its default single group.
    setupEmojiMenu(null);
    mEtCommentContent.addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Whitespace-only text counts as empty: for "   ", the trimmed string is "", so send turns
        // to the disabled colour.
        if (TextUtils.isEmpty(sequence.toString().trim())) {
          mTvSendComment.setTextColor(ContextCompat.getColor(context, R.color.send_disabled));
          commentTextActive = false;
        } else if (!commentTextActive) {
          mTvSendComment.setTextColor(ContextCompat.getColor(context, R.color.send_enabled));
          commentTextActive = true;
        }
      }

      @Override public void afterTextChanged(Editable editable) {
      }

      @Override public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }
    });
    initRecyclerView();
    // The error view's retry repeats the same details request that initEvents makes at startup.
    mLoadingLayout.setOnErrorViewClickListener(() -> presenter.showSettingNote(dynamicId));
  }

  @Override protected void initEvents() {
    // Registers for PositionedReply events; onDestroy unregisters.
    EventBus.getDefault().register(this);
    presenter = new DynamicDetailsPresenter2(this);
    presenter.showSettingLabel(dynamicId);
    presenter.showSettingNote(dynamicId);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancels presenter work and drops pending handler messages, so neither touches this activity
    // after destruction.
    presenter.cancel();
    relativeLayout.setFitsSystemWindows(false);
    handler.removeCallbacksAndMessages(null);
    EventBus.getDefault().unregister(this);
  }

  private void initRecyclerView() {
    // Inflated against the RecyclerView's parent for layout params but not attached (false); the
    // adapter adds it as a header, which shifts every data position by getHeaderLayoutCount().
    View header = LayoutInflater.from(context)
      .inflate(R.layout.header_dynamic_video_details, (ViewGroup) mRecyclerView.getParent(), false);
    titleContainer = (FrameLayout) header.findViewById(R.id.fl_title);
    titleView = (TextView) header.findViewById(R.id.tv_title);
    contentView = (TextView) header.findViewById(R.id.tv_content);
    createTimeView = (TextView) header.findViewById(R.id.tv_create_time);
    playCountView = (TextView) header.findViewById(R.id.tv_play_count);
    avatarView = (CircleImageView) header.findViewById(R.id.iv_avatar);
    userNameView = (TextView) header.findViewById(R.id.tv_nick_name);
    followView = (TextView) header.findViewById(R.id.tv_follow);
    titleView.setOnClickListener(this);
    avatarView.setOnClickListener(this);
    userNameView.setOnClickListener(this);
    followView.setOnClickListener(this);
    // Starts with no data; showDynamicDetails fills it with setNewData and showCommentList appends
    // pages.
    adapter = new DynamicVideoDetailsAdapter(null);
    adapter.addHeaderView(header);
    adapter.setOnLoadMoreListener(() -> loadMoreComments(), mRecyclerView);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    // Recommended posts open the picture screen when isVideo is 0 and this video screen when it is
    // 1; any other value does nothing.
    adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (quickAdapter, view, position) -> {
      DynamicDetailsMultipleItem item = (DynamicDetailsMultipleItem) quickAdapter.getItem(position);
      if (item != null) {
        if (item instanceof DynamicDetailsRecommend) {
          DynamicDetailsRecommend recommend = (DynamicDetailsRecommend) item;
          int isVideo = recommend.isVideo;
          if (isVideo == 0) {
            Intent intent = new Intent(context, DynamicPictureDetailsActivity.class);
            intent.putExtra("dynamicId", recommend.dynamicId);
            intent.putExtra("headerType", 1);
            intent.putExtra("showComment", false);
            startActivity(intent);
          } else if (isVideo == 1) {
            Intent intent = new Intent(context, DynamicVideoDetailsActivity.class);
            intent.putExtra("dynamicId", recommend.dynamicId);
            intent.putExtra("showComment", false);
            startActivity(intent);
          }
        } else if (item instanceof DynamicDetailsComment) {
          DynamicDetailsComment comment = (DynamicDetailsComment) item;
          // Records the tapped comment's positions and opens CommentDialog for it. It checks
          // requestIdle but does not clear it, since the dialog itself sends no request.
          if (requestIdle) {
            firstCommentIndex = adapter.getData().indexOf(comment);
            lastCommentIndex = adapter.getData().lastIndexOf(comment);
            showCommentDialog(comment.commentId, comment.userName, comment.userId, comment.content);
          }
        }
      }
    });
    adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (quickAdapter, view, position) -> {
      DynamicDetailsMultipleItem item = (DynamicDetailsMultipleItem) quickAdapter.getItem(position);
      if (item != null && item instanceof DynamicDetailsComment) {
        DynamicDetailsComment comment = (DynamicDetailsComment) item;
        switch (view.getId()) {
          case R.id.ftiv_friends_dynamic_avatar:
          case R.id.tv_friends_dynamic_name: {
            Intent intent = new Intent(context, HisHomePageActivity.class);
            intent.putExtra("userId", comment.userId);
            intent.putExtra("userName", comment.userName);
            startActivity(intent);
            break;
          }
          case R.id.iv_friends_dynamic_like:
            if (requestIdle) {
              // The guard is cleared before the animation, so a second tap during the 300 ms scale
              // cannot send a second like request.
              requestIdle = false;
              firstCommentIndex = adapter.getData().indexOf(comment);
              lastCommentIndex = adapter.getData().lastIndexOf(comment);
              likeCommentWithAnimation(comment, view);
            }
            break;
          // Opens the comment detail screen with the comment's fields. The positions are recorded
          // so later PositionedReply events update this row.
          case R.id.replyLayout:
            if (requestIdle) {
              firstCommentIndex = adapter.getData().indexOf(comment);
              lastCommentIndex = adapter.getData().lastIndexOf(comment);
              Intent intent = new Intent(context, DynamicCommentDetailsActivity.class);
              intent.putExtra("commentId", comment.commentId);
              intent.putExtra("avatarUrl", comment.avatarUrl);
              intent.putExtra("userName", comment.userName);
              intent.putExtra("userId", comment.userId);
              intent.putExtra("likeCount", comment.likeCount);
              intent.putExtra("isLike", comment.isLike);
              intent.putExtra("content", comment.content);
              intent.putExtra("createTime", comment.createTime);
              startActivity(intent);
            }
            break;
          default:
            break;
        }
      }
    });
    // Taps on user names inside comment rows open that user's home page.
    adapter.setUserNameClickListener((userId, userName) -> {
      Intent intent = new Intent(context, HisHomePageActivity.class);
      intent.putExtra("userId", userId);
      intent.putExtra("userName", userName);
      startActivity(intent);
    });
    mRecyclerView.setAdapter(adapter);
  }

  @OnTouch(R.id.et_comment_content) boolean onTouch(View view, MotionEvent motionEvent) {
    if (view.getId() == R.id.et_comment_content && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      // Touching the input while the emoji panel is open swaps the panel for the soft keyboard.
      if (mEmojiContainer.getVisibility() == View.VISIBLE) {
        // 不显示表情面板
        mIvEmojiKeyboard.setImageResource(R.drawable.ic_emoji_keyboard_normal);
        mEmojiContainer.setVisibility(View.GONE);
      }
      KeyboardUtils.showKeyboard(mEtCommentContent);
    }
    // Returning false lets the EditText still handle the touch, for example to place the cursor.
    return false;
  }

  @OnClick({ R.id.iv_emoji_keyboard, R.id.tv_send_comment, R.id.ll_like, R.id.ll_collect, R.id.ll_share })
  void click(View view) {
    switch (view.getId()) {
      case R.id.iv_emoji_keyboard:
        // The button toggles: a hidden panel is opened through openCommentInput, and an open panel
        // is closed with the keyboard brought back.
        if (mEmojiContainer.getVisibility() == View.GONE) {
          openCommentInput();
        } else {
          hideEmojiMenu();
        }
        break;
      case R.id.tv_send_comment:// 发送评论
        String content = mEtCommentContent.getText().toString().trim();
        // An empty or whitespace-only comment sends nothing and leaves the guard untouched.
        if (TextUtils.isEmpty(content)) {
          return;
        }
        if (isNewCommentMode) {
          if (requestIdle) {
            requestIdle = false;
            // Uses details.dynamicId, so details must already be loaded before a new comment can
            // be sent.
            presenter.showSettingDialog(details.dynamicId, content);
          }
        } else {
          if (requestIdle) {
            requestIdle = false;
            // 回复评论
            presenter.showSettingDetail(replyToUserId, content, targetCommentId);
          }
        }
        break;
      case R.id.ll_like://喜欢
        if (requestIdle) {
          requestIdle = false;
          // The flag passed follows the current state: false while the post is not liked and true
          // while it is. showDynamicState applies the count change.
          if (details.isLike == 0) {
            presenter.setSettingEnabled(dynamicId, false);
          } else {
            presenter.setSettingEnabled(dynamicId, true);
          }
        }
        break;
      case R.id.ll_collect:// 收藏
        if (requestIdle) {
          requestIdle = false;
          if (details.isCollection == 0) {
            presenter.showSettingHint(dynamicId);
          } else {
            // The collected post's id is sent as a JSON array; an id of "42" becomes ["42"].
            List<String> dynamicList = new ArrayList<>();
            dynamicList.add(dynamicId);
            String collectIds = listFormatter.toJson(dynamicList);
            presenter.showSettingStatus(collectIds);
          }
        }
        break;
      case R.id.ll_share://分享
        showShareDialog();// 分享到其他平台
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // QQ share results go to the Tencent SDK and request code 1 to the Weibo handler; any other
    // code goes to the base class.
    if (requestCode == Constants.REQUEST_QQ_SHARE) {
      Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    } else if (requestCode == 1) {
      weiboShareHandler.doResultIntent(data, weiboShareCallback);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public void onBackPressed() {
    // With the emoji panel open, back closes it and restores the bar in new-comment mode instead
    // of leaving the screen.
    if (mEmojiContainer.getVisibility() == View.VISIBLE) {
      mEmojiContainer.setVisibility(View.GONE);
      mIvEmojiKeyboard.setImageResource(R.drawable.ic_emoji_keyboard_normal);
      mEtCommentContent.setHint(R.string.hint_comment_content);
      mLayout1.setVisibility(View.GONE);
      mLayout2.setVisibility(View.VISIBLE);
      isNewCommentMode = true;
    } else {
      super.onBackPressed();
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.dynamic_details_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_more) {// 右上角更多按钮
      // The more button does nothing until details have loaded; for the viewer's own post it
      // offers delete, otherwise report.
      if (details != null) {
        if (details.isMySelf == 0) {
          showDynamicReportDialog();// 举报
        } else {
          showDeleteDialog();// 删除
        }
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void onStop() {
    super.onStop();
    // Stops and releases video playback whenever the screen is no longer visible.
    Jzvd.releaseAllVideos();
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_title:
        // Header taps use details, so they assume showDynamicDetails has already run.
        openTopic(details.topicId);// 前往话题
        break;
      case R.id.tv_nick_name:
      case R.id.iv_avatar:
        Intent intent = new Intent(context, HisHomePageActivity.class);
        intent.putExtra("userId", details.userId);
        intent.putExtra("userName", details.userName);
        startActivity(intent);
        break;
      case R.id.tv_follow:
        presenter.showSettingError(details.userId);
        break;
    }
  }

  /**
   * 加载更多评论
   */
  private void loadMoreComments() {
    presenter.showSettingValue(dynamicId);
  }

  private void showDeleteDialog() {
    // Dialogs are created on first use and then reused for later shows.
    if (deleteDialog == null) {
      deleteDialog = DynamicDetailsDeleteDialog.newInstance();
    }
    deleteDialog.show(getSupportFragmentManager(), "delete");
  }

  // 动态举报
  private void showDynamicReportDialog() {
    if (reportDetailsDialog == null) {
      reportDetailsDialog = DynamicDetailsReportDialog.newInstance();
    }
    reportDetailsDialog.show(getSupportFragmentManager(), "report1");
  }

  /**
   * 显示表情面板, 软键盘弹出时先收起键盘
   */
  private void openCommentInput() {
    // If the keyboard is up, it is hidden first and the layout listener opens the panel once the
    // close is seen; otherwise the panel opens after 150 ms.
    if (keyboardVisible) {
      commentFocusPending = true;
      KeyboardUtils.hideKeyboard(mEtCommentContent);
    } else {
      handler.sendEmptyMessageDelayed(1, 150);
    }
  }

  private void showEmojiMenu() {
    mIvEmojiKeyboard.setImageResource(R.drawable.ic_keyboard);
    mEmojiContainer.setVisibility(View.VISIBLE);
  }

  /**
   * 初始化表情面板
   */
  private void setupEmojiMenu(List<EmojiGroup> list) {
    EmojiMenu menu = new EmojiMenu(DynamicVideoDetailsActivity.this.context);
    if (list == null) {
      list = new ArrayList<>();
      // The default group uses the first emoji as its icon and holds the whole emoji list.
      list.add(new EmojiGroup(EmojiData.getEmojis().get(0), EmojiData.getEmojis()));
    }
    menu.bindGroups(list);
    menu.setEmojiMenuListener(new EmojiMenu.EmojiMenuListener() {
      @Override public void onEmojiClick(Emoji emoji) {
        if (emoji.code != null) {
          // Inserts the emoji's code at the cursor: with "abcdef" and the cursor at 3, the code
          // goes between "abc" and "def".
          int index = mEtCommentContent.getSelectionStart();
          mEtCommentContent.getText().insert(index, emoji.code);
        }
      }

      @Override public void onDeleteClick() {
        if (!TextUtils.isEmpty(mEtCommentContent.getText())) {
          // Delete goes through a synthetic DEL key event, so the EditText removes text the same
          // way a keyboard backspace would.
          KeyEvent keyEvent =
            new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
              KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
          mEtCommentContent.dispatchKeyEvent(keyEvent);
        }
      }
    });
    mEmojiContainer.addView(menu);
  }

  private void hideEmojiMenu() {
    mIvEmojiKeyboard.setImageResource(R.drawable.ic_emoji_keyboard_normal);
    mEmojiContainer.setVisibility(View.GONE);
    // The panel is hidden right away; message 2 then brings up the keyboard on the input 150 ms
    // later.
    handler.sendEmptyMessageDelayed(2, 150);
  }

  private void hideSoftKeyboard() {
    KeyboardUtils.showKeyboard(mEtCommentContent);
  }

  // 举报原因选项
  private void showReportDialog() {
    if (reportDialog == null) {
      reportDialog = ReportByActivityDialog.newInstance();
    }
    reportDialog.show(getSupportFragmentManager(), "report");
  }

  // 跳转到话题界面
  private void openTopic(String topicId) {
    Intent intent = new Intent(context, TopicDetailsActivity.class);
    intent.putExtra("topicId", topicId);
    startActivity(intent);
  }

  /**
   * 分享弹窗
   */
  private void showShareDialog() {
    if (details != null) {
      if (shareDialog == null) {
        shareDialog = DynamicDetailsSharedDialog.newInstance();
      }
      shareDialog.show(getSupportFragmentManager(), "shared");
    }
  }

  private void showCommentDialog(String commentId, String userName, String userId, String content) {
    if (commentDialog == null) {
      commentDialog = CommentDialog.newInstance();
    }
    commentDialog.setCommentData(commentId, userName, userId, content);
    commentDialog.show(getSupportFragmentManager(), "comment");
  }

  @Override public void onReportSelected(String content) {
    // This option opens a free-text dialog instead of sending right away; any other reason is sent
    // at once, without the requestIdle guard, to the target that reportType picks.
    if ("其他原因".equals(content)) {
      otherReportDialog = OtherReportByActivityDialog.newInstance();
      otherReportDialog.show(getSupportFragmentManager(), "otherReport");
    } else {
      switch (reportType) {
        case REPORT_COMMENT:
          presenter.showSettingResult(targetCommentId, content);
          break;
        case REPORT_DYNAMIC:
          presenter.showSettingAction(dynamicId, content);
          break;
      }
    }
  }

  @Override public void onReportSubmit(String reason) {
    // An empty reason shows a prompt and keeps the dialog open for input.
    if (TextUtils.isEmpty(reason)) {
      ToastUtil.showToast(context, "请输入举报内容");
      return;
    }
    switch (reportType) {
      case REPORT_COMMENT:
        if (requestIdle) {
          requestIdle = false;
          presenter.showSettingResult(targetCommentId, reason);
        }
        break;
      case REPORT_DYNAMIC:
        if (requestIdle) {
          requestIdle = false;
          presenter.showSettingAction(dynamicId, reason);
        }
        break;
    }
    // For any non-empty reason the dialog is dismissed, even when the guard blocked the request.
    otherReportDialog.dismiss();
  }

  /**
   * Applies a comment like result to the rows at firstCommentIndex/lastCommentIndex: a false flag
   * marks them liked and a true flag removes the like.
   */
  @Override public void showLikeState(String message, boolean isLike) {
    requestIdle = true;
    if (!isLike) {
      markCommentLiked();
    } else {
      cancelCommentLike();
    }
  }

  /**
   * Fills the whole screen from one response and keeps shareData, details, allTitle and
   * noCommentItem for later callbacks; allTitle and noCommentItem are used when the first comment
   * is posted.
   */
  @Override public void showDynamicDetails(DynamicDetailsData data, boolean noMore, DynamicDetailsAllTitle allTitle,
    DynamicDetailsNoComment noCommentItem) {
    this.shareData = data.shareData;
    this.details = data.details;
    this.allTitle = allTitle;
    this.noCommentItem = noCommentItem;

    // 设置视频
    mVideoView.setUp(details.video, "", 0);
    // load cover
    Glide.with(context).load(details.videoPic).into(mVideoView.thumbImageView);

    // The title row is hidden when the title is empty and otherwise shows the title wrapped by
    // FormatUtils.wrapHashtag.
    titleContainer.setVisibility(TextUtils.isEmpty(details.title) ? View.GONE : View.VISIBLE);
    if (!TextUtils.isEmpty(details.title)) {
      titleView.setText(FormatUtils.wrapHashtag(details.title));
    }
    contentView.setText(details.content, TextView.BufferType.SPANNABLE);
    createTimeView.setText(FormatUtils.formatRelativeDate(details.createTime));
    playCountView.setText(
      String.format(Locale.CHINA, "播放: %s", FormatUtils.formatCountShort(details.videoPlayCount)));
    RequestOptions options = new RequestOptions().placeholder(R.drawable.bg_circle_avatar).error(R.drawable.bg_circle_avatar);
    Glide.with(this.activity)
      .load(details.avatarUrl)
      .apply(options)
      .into(avatarView);

    userNameView.setText(details.userName);
    // The follow button shows only when the viewer does not already follow the author and is not
    // the author.
    followView.setVisibility(details.isFollow != 0 || details.isMySelf != 0
      ? View.GONE : View.VISIBLE);

    if (details.isLike == 0) {
      mIvLike.setImageResource(R.drawable.ic_like_discolored);
    } else {
      mIvLike.setImageResource(R.drawable.ic_like_clicked);
    }
    mTvLikeCount.setText(FormatUtils.formatCapped(details.likeCount));
    if (details.isCollection == 0) {
      mIvCollect.setImageResource(R.drawable.ic_collected_discolored);
    } else {
      mIvCollect.setImageResource(R.drawable.ic_collected);
    }
    mTvCollectCount.setText(FormatUtils.formatCapped(details.collectionCount));
    mTvShareCount.setText(FormatUtils.formatCapped(details.forwardCount));

    // set adapter data
    adapter.setNewData(data.multipleItemList);
    // A true flag completes this load and keeps load-more active; a false flag ends load-more and
    // hides the end footer (loadMoreEnd(true)).
    if (noMore) {
      adapter.loadMoreComplete();
    } else {
      adapter.loadMoreEnd(true);
    }
  }

  @Override public void showCommentList(List<DynamicDetailsComment> list, boolean noMore) {
    // An empty page adds nothing; load-more is still completed or ended below.
    if (list.size() > 0) {
      adapter.addData((Collection<? extends DynamicDetailsMultipleItem>) list);
    }
    // Same flag meaning as in showDynamicDetails, except that loadMoreEnd(false) here keeps the
    // end footer visible.
    if (noMore) {
      adapter.loadMoreComplete();
    } else {
      adapter.loadMoreEnd(false);
    }
  }

  @Override public void showReplyItem(DynamicDetailsComment.Reply reply) {
    requestIdle = true;
    ToastUtil.showToastResId(context, R.string.comment_success);
    addReplyToComment(reply);
  }

  private void addReplyToComment(DynamicDetailsComment.Reply reply) {
    // Adds the reply to one row or to both rows holding the comment. Adapter positions include the
    // header, so with one header the data index 3 is notified as position 4; payload 1 marks a
    // reply change, while the like helpers send 2.
    if (firstCommentIndex == lastCommentIndex) {
      DynamicDetailsComment comment = (DynamicDetailsComment) adapter.getData().get(firstCommentIndex);
      comment.replyList.add(reply);
      comment.replyCount++;
      // Data indices are offset by adapter.getHeaderLayoutCount() before notifying. Payload 1 is sent here, while the
      // like methods send 2.
      adapter.notifyItemChanged(firstCommentIndex + adapter.getHeaderLayoutCount(), 1);
    } else {
      DynamicDetailsComment comment = (DynamicDetailsComment) adapter.getData().get(firstCommentIndex);
      DynamicDetailsComment comment1 = (DynamicDetailsComment) adapter.getData().get(lastCommentIndex);
      comment.replyList.add(reply);
      comment.replyCount++;
      comment1.replyList.add(reply);
      comment1.replyCount++;
      adapter.notifyItemChanged(firstCommentIndex + adapter.getHeaderLayoutCount(), 1);
      adapter.notifyItemChanged(lastCommentIndex + adapter.getHeaderLayoutCount(), 1);
    }
  }

  /**
   * Inserts a freshly posted comment under the recent-comments title, first replacing the
   * no-comment placeholder with a new title when the post had no comments.
   */
  @Override public void showCommentItem(DynamicDetailsComment comment) {
    requestIdle = true;
    ToastUtil.showToastResId(context, R.string.comment_success);
    if (allTitle != null) {
      allTitle.all++;
    } else {
      // 删除 无评论Item
      int index = adapter.getData().indexOf(noCommentItem);
      // The title takes the placeholder's old index, so it appears exactly where the placeholder
      // was.
      adapter.getData().remove(noCommentItem);
      // 添加 最近评论DynamicDetailsAllTitle
      allTitle = new DynamicDetailsAllTitle(1);
      adapter.getData().add(index, allTitle);
    }
    // 插入到最近评论下
    if (commentInsertPosition == -1) {
      // Example: with the title at data index 5, the first new comment goes to 6, and a second new
      // comment also goes to 6, pushing the first one to 7.
      commentInsertPosition = adapter.getData().indexOf(allTitle) + 1;
    }
    adapter.getData().add(commentInsertPosition, comment);
    // A full refresh is needed because the data list was changed directly, with no per-item
    // notifications.
    adapter.notifyDataSetChanged();
  }

  @Override public void showLikeError(String msg) {
    requestIdle = true;
    ToastUtil.showToast(context, msg);
  }

  @Override public void showCommentCount(String msg) {
    ToastUtil.showToast(context, msg);
    followView.setVisibility(View.GONE);
  }

  @Override public void showRefreshError(String msg) {
    requestIdle = true;
    ToastUtil.showToast(context, msg);
  }

  @Override public void showBottomLoading() {
    requestIdle = true;
    ToastUtil.showToastResId(context, R.string.network_disabled);
  }

  @Override public void hideBottomLoading() {
    ToastUtil.showToastResId(context, R.string.network_disabled);
  }

  @Override public void showDynamicError(String msg) {
    requestIdle = true;
    ToastUtil.showToast(context, msg);
  }

  /**
   * Resets the input after a send: it clears the text, returns to new-comment mode and the default
   * hint, closes the emoji panel and hides the keyboard.
   */
  @Override public void showMoreComments() {
    isNewCommentMode = true;
    mEtCommentContent.setText("");
    mEtCommentContent.setHint(R.string.hint_comment_content);
    mIvEmojiKeyboard.setImageResource(R.drawable.ic_emoji_keyboard_normal);
    if (mEmojiContainer.getVisibility() == View.VISIBLE) {
      mEmojiContainer.setVisibility(View.GONE);
    }
    KeyboardUtils.hideKeyboard(mEtCommentContent);
  }

  /**
   * Same reset as showMoreComments but keeps the current comment mode and hint.
   */
  @Override public void hideMoreComments() {
    mEtCommentContent.setText("");
    mIvEmojiKeyboard.setImageResource(R.drawable.ic_emoji_keyboard_normal);
    if (mEmojiContainer.getVisibility() == View.VISIBLE) {
      mEmojiContainer.setVisibility(View.GONE);
    }
    KeyboardUtils.hideKeyboard(mEtCommentContent);
  }

  @Override public void showPraiseError(String msg) {
    requestIdle = true;
    ToastUtil.showToast(context, msg);
  }

  @Override public void showPraiseLoading() {
  }

  @Override public void hidePraiseLoading() {
    requestIdle = true;
    ToastUtil.showToastResId(context, R.string.network_disabled);
  }

  @Override public void hideCommentCount() {
    // Marks the pending load-more as failed so the footer offers a retry.
    adapter.loadMoreFail();
  }

  @Override public void showCommentInput() {
    requestIdle = true;
    ToastUtil.showToastResId(context, R.string.network_disabled);
  }

  @Override public void setCommentHint(String msg) {
    requestIdle = true;
    ToastUtil.showToast(context, msg);
  }

  @Override public void onDelete() {
    // Confirming delete clears the guard and sends the delete request; showDeleteResult sets the
    // guard back.
    requestIdle = false;
    presenter.showSettingTitle(dynamicId);
  }

  @Override public void showDeleteResult(String msg) {
    requestIdle = true;
    ToastUtil.showToast(context, msg);
  }

  @Override public void showCommentError(String msg) {
    ToastUtil.showToast(context, msg);
    adapter.loadMoreFail();
  }

  @Override public void showNetworkError() {
    requestIdle = true;
    ToastUtil.showToastResId(context, R.string.network_disabled);
  }

  @Override public void showLikeNetworkError() {
    requestIdle = true;
    ToastUtil.showToastResId(context, R.string.network_disabled);
  }

  @Override public void showCollectNetworkError() {
    requestIdle = true;
    ToastUtil.showToastResId(context, R.string.network_disabled);
  }

  @Override public void onReport() {
    // Reports from the more menu target the post, and reports from the comment dialog target
    // targetCommentId; both then open the reason picker.
    reportType = REPORT_DYNAMIC;
    showReportDialog();
  }

  @Override public void onReplyClicked(String commentId) {
    targetCommentId = commentId;
    reportType = REPORT_COMMENT;
    showReportDialog();
  }

  @Override public void showCollectResult(String msg) {
    requestIdle = true;
    ToastUtil.showToast(context, msg);
    // Shows the message and then closes this screen.
    finish();
  }

  @Override public void showVideoError(String msg) {
    requestIdle = true;
    ToastUtil.showToast(context, msg);
  }

  @Override public void showEmptyComments() {
    // Reveals the loaded content. With the showComment extra set, it calls hideEmojiMenu, which
    // brings up the keyboard on the input 150 ms later.
    mLoadingLayout.showContent();
    mContentView.setVisibility(View.VISIBLE);
    if (showComment) {
      hideEmojiMenu();
    }
  }

  @Override public void hideLikeLoading() {
    mLoadingLayout.showError();
  }

  @Override public void showFollowResult(String msg) {
    mLoadingLayout.showContent();
  }

  @Override public void showLikeResult(String msg) {
    requestIdle = true;
    ToastUtil.showToast(context, msg);
  }

  @Override public void hideNoMore() {
  }

  @Override public void showEmptyState() {
    requestIdle = true;
    ToastUtil.showToastResId(context, R.string.network_disabled);
  }

  @Override public void showReloadButton() {
    requestIdle = true;
    ToastUtil.showToastResId(context, R.string.network_disabled);
  }

  @Override public void showCommentLoading() {
  }

  @Override public void hideCommentLoading() {
    requestIdle = true;
    ToastUtil.showToastResId(context, R.string.network_disabled);
  }

  @Override public void showNotice(String msg) {
    ToastUtil.showToast(context, msg);
  }

  @Override public void hideDeleteLoading() {
  }

  @Override public void hideEmptyState() {
  }

  @Override public void hideFollowLoading() {
  }

  @Override public void hideReloadButton() {
  }

  @Override public void showNoMore() {
  }

  @Override public void showFollowLoading() {
  }

  @Override public void showShareResult(String msg) {
    requestIdle = true;
    ToastUtil.showToast(context, msg);
  }

  @Override public void showFollowError(String msg) {
    requestIdle = true;
    ToastUtil.showToast(context, msg);
  }

  @Override public void showToast(String msg) {
    requestIdle = true;
    ToastUtil.showToast(context, msg);
  }

  @Override public void showCollectSuccess(String msg) {
    requestIdle = true;
    ToastUtil.showToast(context, msg);
    // Sets the local collected state and count to match a successful collect without reloading
    // details; showCancelCollectSuccess reverses both.
    details.isCollection = 1;
    details.collectionCount++;
    mTvCollectCount.setText(FormatUtils.formatCapped(details.collectionCount));
    mIvCollect.setImageResource(R.drawable.ic_collected);
  }

  @Override public void showCancelCollectSuccess(String msg) {
    requestIdle = true;
    ToastUtil.showToast(context, msg);
    details.isCollection = 0;
    details.collectionCount--;
    mTvCollectCount.setText(FormatUtils.formatCapped(details.collectionCount));
    mIvCollect.setImageResource(R.drawable.ic_collected_discolored);
  }

  private void markCommentLiked() {// 点赞, 喜欢数目加一
    // Marks the comment liked in one row or in both. Payload 2 lets the adapter rebind only the
    // like part of a row.
    if (firstCommentIndex == lastCommentIndex) {
      DynamicDetailsComment comment = (DynamicDetailsComment) adapter.getData().get(firstCommentIndex);
      comment.isLike = 1;
      comment.likeCount++;
      adapter.notifyItemChanged(firstCommentIndex + adapter.getHeaderLayoutCount(), 2);
    } else {
      DynamicDetailsComment comment = (DynamicDetailsComment) adapter.getData().get(firstCommentIndex);
      DynamicDetailsComment comment1 = (DynamicDetailsComment) adapter.getData().get(lastCommentIndex);
      comment.isLike = 1;
      comment.likeCount++;
      comment1.isLike = 1;
      comment1.likeCount++;
      adapter.notifyItemChanged(firstCommentIndex + adapter.getHeaderLayoutCount(), 2);
      adapter.notifyItemChanged(lastCommentIndex + adapter.getHeaderLayoutCount(), 2);
    }
  }

  private void cancelCommentLike() {
    // Mirror of markCommentLiked: clears isLike and lowers the count in every recorded row.
    if (firstCommentIndex == lastCommentIndex) {
      DynamicDetailsComment comment = (DynamicDetailsComment) adapter.getData().get(firstCommentIndex);
      comment.isLike = 0;
      comment.likeCount--;
      adapter.notifyItemChanged(firstCommentIndex + adapter.getHeaderLayoutCount(), 2);
    } else {
      DynamicDetailsComment comment = (DynamicDetailsComment) adapter.getData().get(firstCommentIndex);
      DynamicDetailsComment comment1 = (DynamicDetailsComment) adapter.getData().get(lastCommentIndex);
      comment.isLike = 0;
      comment.likeCount--;
      comment1.isLike = 0;
      comment1.likeCount--;
      adapter.notifyItemChanged(firstCommentIndex + adapter.getHeaderLayoutCount(), 2);
      adapter.notifyItemChanged(lastCommentIndex + adapter.getHeaderLayoutCount(), 2);
    }
  }

  /* 评论点赞, 未点赞时先播放放大动画 */
  private void likeCommentWithAnimation(DynamicDetailsComment comment, View view) {
    // Removing a like sends the request at once; adding one first plays the scale animation and
    // sends the request when it ends.
    if (comment.isLike == 1) {
      presenter.setSettingVisible(comment.commentId, true);
    } else {
      // Grows the icon from 1.0 to 1.5 times its size around its own centre (pivot 0.5, 0.5) over
      // 300 ms.
      ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
      scaleAnimation.setDuration(300);
      scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
          presenter.setSettingVisible(comment.commentId, false);
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override public void onAnimationRepeat(Animation animation) {
        }
      });
      view.startAnimation(scaleAnimation);
    }
  }

  @Override public void onHidePost() {
    // Makes the same presenter call as the collect button when the post is not collected.
    presenter.showSettingHint(dynamicId);
  }

  // 回复评论
  @Override public void onShareClicked(String commentId, String userName, String userId) {
    // Puts the input into reply mode for the chosen comment. The hint names the user being replied
    // to, and message 2 brings up the keyboard after 150 ms.
    if (mEmojiContainer.getVisibility() == View.VISIBLE) {
      mEmojiContainer.setVisibility(View.GONE);
      mIvEmojiKeyboard.setImageResource(R.drawable.ic_emoji_keyboard_normal);
    }
    isNewCommentMode = false;
    targetCommentId = commentId;
    replyToUserId = userId;
    mEtCommentContent.setHint(String.format(Locale.CHINA, getString(R.string.hint_reply_comment), userName));
    handler.sendEmptyMessageDelayed(2, 150);
  }

  @Override public void showDynamicState(String msg, boolean isCollection) {
    requestIdle = true;
    ToastUtil.showToast(context, msg);
    // A false flag adds a like to the post and a true flag removes one, updating the count and the
    // icon together.
    if (!isCollection) {
      details.isLike = 1;
      details.likeCount++;
      mTvLikeCount.setText(FormatUtils.formatCapped(details.likeCount));
      mIvLike.setImageResource(R.drawable.ic_like_clicked);
    } else {
      details.isLike = 0;
      details.likeCount--;
      mTvLikeCount.setText(FormatUtils.formatCapped(details.likeCount));
      mIvLike.setImageResource(R.drawable.ic_like_discolored);
    }
  }

  @Override public void onReportPost() {
    // When the post is itself a forward, the forward screen gets the id of the post it forwards;
    // otherwise it gets this post's id.
    if (!TextUtils.isEmpty(details.forwardData.dynamicId)) {
      Intent intent = new Intent(context, ForwardActivity.class);
      intent.putExtra("dynamicId", details.forwardData.dynamicId);
      startActivity(intent);
    } else {
      Intent intent = new Intent(context, ForwardActivity.class);
      intent.putExtra("dynamicId", details.dynamicId);
      startActivity(intent);
    }
  }

  @Override public void onShareLink() {
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
    // getSystemService can return null, which shows the copy-failed message instead of copying.
    if (clipboard != null) {
      ClipData clip = ClipData.newPlainText(null, shareData.h5Url);
      clipboard.setPrimaryClip(clip);
      ToastUtil.showToastResId(context, R.string.copy_success);
    } else {
      ToastUtil.showToastResId(context, R.string.copy_fail);
    }
  }

  @Override public void onCopyClicked(String content) {
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
    if (clipboard != null) {
      ClipData clip = ClipData.newPlainText(null, content);
      clipboard.setPrimaryClip(clip);
      ToastUtil.showToastResId(context, R.string.copy_success);
    } else {
      ToastUtil.showToastResId(context, R.string.copy_fail);
    }
  }

  @Override public void showTopicPlaceholder(String msg) {
    requestIdle = true;
    ToastUtil.showToast(context, msg);
  }

  @Override public void onShareMoments() {
    // The QQ client is created on first use and reused for later shares.
    if (tencent == null) {
      tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }
    Bundle params = new Bundle();
    params.putInt("req_type", 1);
    params.putString("title", String.format(Locale.CHINA, getString(R.string.share_dynamic_title), details.userName));
    // Content longer than 100 characters is cut before use: a 150-character text becomes its first
    // 101 characters. The WeChat and Weibo shares below use the same rule.
    if (details.content.length() > 100) {
      params.putString("summary", details.content.substring(0, 101));
    } else {
      params.putString("summary", details.content);
    }
    params.putString("targetUrl", shareData.h5Url);
    params.putString("imageUrl", details.videoPic);
    tencent.shareToQQ(activity, params, qqListener);
  }

  @Override public void onSaveToAlbum() {
    // The WeChat API is created and registered once and shared by both WeChat share methods.
    if (wxApi == null) {
      wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
      wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = shareData.h5Url;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = String.format(Locale.CHINA, getString(R.string.share_dynamic_title), details.userName);
    if (details.content.length() > 100) {
      msg.description = details.content.substring(0, 101);
    } else {
      msg.description = details.content;
    }
    // The thumbnail is taken from the video cover view currently on screen, scaled, and then
    // encoded as PNG bytes.
    msg.thumbData = ImageUtils.toPngBytes(ImageUtils.scaleBitmap(ImageUtils.captureView(mVideoView.thumbImageView)));
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // Prefixing the current time gives each request its own transaction id.
    req.transaction = "web" + System.currentTimeMillis();
    req.message = msg;
    // Sends the page to the WeChat timeline; onBlockUser builds the same message for
    // WXSceneSession instead.
    req.scene = SendMessageToWX.Req.WXSceneTimeline;
    wxApi.sendReq(req);
  }

  @Override public void onBlockUser() {
    if (wxApi == null) {
      wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
      wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = shareData.h5Url;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = String.format(Locale.CHINA, getString(R.string.share_dynamic_title), details.userName);
    if (details.content.length() > 100) {
      msg.description = details.content.substring(0, 101);
    } else {
      msg.description = details.content;
    }
    msg.thumbData = ImageUtils.toPngBytes(ImageUtils.scaleBitmap(ImageUtils.captureView(mVideoView.thumbImageView)));
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = "web" + System.currentTimeMillis();
    req.message = msg;
    req.scene = SendMessageToWX.Req.WXSceneSession;
    wxApi.sendReq(req);
  }

  @Override public void onShareWeibo() {
    if (weiboShareHandler == null) {
      // The Weibo handler is created and registered on first use; onActivityResult reads it when
      // Weibo returns a result.
      weiboShareHandler = new WbShareHandler(activity);
      weiboShareHandler.registerApp();
    }
    WebpageObject mediaObject = new WebpageObject();
    // Weibo needs a unique identify for each shared object, so a fresh GUID is generated on every
    // share.
    mediaObject.identify = Utility.generateGUID();
    mediaObject.title = String.format(Locale.CHINA, getString(R.string.share_dynamic_title), details.userName);
    if (details.content.length() > 100) {
      mediaObject.description = details.content.substring(0, 101);
    } else {
      mediaObject.description = details.content;
    }
    mediaObject.actionUrl = shareData.h5Url;
    mediaObject.thumbData = ImageUtils.toPngBytes(ImageUtils.scaleBitmap(ImageUtils.captureView(mVideoView.thumbImageView)));
    WeiboMultiMessage messages = new WeiboMultiMessage();
    messages.mediaObject = mediaObject;
    weiboShareHandler.shareMessage(messages, false);
  }

  /* 接受消息的回调 */
  @Subscribe(threadMode = ThreadMode.POSTING) public void onDailyQuestionCommentEvent(PositionedReply positionedReply) {
    // Events act on the rows recorded in firstCommentIndex/lastCommentIndex: 1 marks the comment
    // liked, 2 removes the like, 3 appends the event's reply; any other position is ignored.
    switch (positionedReply.position) {
      case 1:
        markCommentLiked();
        break;
      case 2:
        cancelCommentLike();
        break;
      case 3:
        addReplyToComment(positionedReply.reply);
        break;
    }
  }
}
