/*
 * Shows one comment on a dynamic as a list header above its paged replies, and lets the user like
 * it, reply to it or to a reply, copy text, report, and type emoji. The header data comes from
 * intent extras. The presenter is asked for pages, with true for the first page and false for
 * more, and answers through the DynamicCommentReplyView callbacks; these fill the adapter and
 * reopen the shared canSubmit gate. A global-layout listener tracks the soft keyboard by window
 * height, and a weak-referenced Handler posts delayed messages so the emoji panel and keyboard
 * take turns without overlapping.
 */
package com.miratix.sport.ui.friends;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.adapter.friends.DynamicCommentDetailsAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.friends.DynamicDetailsComment;
import com.miratix.sport.bean.friends.DynamicDetailsReplyDetails;
import com.miratix.sport.contract.friends.ClubInviteView;
import com.miratix.sport.dialog.friends.OtherReportByActivityDialog;
import com.miratix.sport.dialog.friends.ReportByActivityDialog;
import com.miratix.sport.dialog.home.CommentDialog;
import com.miratix.sport.emoji.EmojiData;
import com.miratix.sport.emoji.EmojiGroup;
import com.miratix.sport.emoji.EmojiMenu;
import com.miratix.sport.emoji.Emoji;
import com.miratix.sport.event.PositionedReply;
import com.miratix.sport.friends.presenter.DynamicDetailsPresenter;
import com.miratix.sport.friends.view.DynamicCommentReplyView;
import com.miratix.sport.util.FormatUtils;
import com.miratix.sport.util.KeyboardUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own view for the presenter, its own header click listener, and the listener for the
 * comment and the two report dialogs, so all of their callbacks land on the fields below.
 */
public class DynamicCommentDetailsActivity extends ToolbarActivity implements
        DynamicCommentReplyView, View.OnClickListener, CommentDialog.CommentCallback,
        ReportByActivityDialog.ReportByActivityListener,
        OtherReportByActivityDialog.OtherReportByActivityListener {

    @BindView(R.id.v_content)
    View mContentView;

    @BindView(R.id.ll_loading)
    LoadingLayout mLoadingLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_comment_content)
    EditText mEtCommentContent;

    @BindView(R.id.iv_emoji_keyboard)
    ImageView mIvEmojiKeyboard;

    @BindView(R.id.tv_send_comment)
    TextView mTvSendComment;

    @BindView(R.id.fl_emoji_container)
    FrameLayout mEmojiContainer;

    /**
     * Declared as the ClubInviteView interface but holds a DynamicDetailsPresenter. Every request
     * (pages, like, send, report) goes through it, and cancel is called on it in onDestroy.
     */
    private ClubInviteView presenter;

    private ReportByActivityDialog reportDialog;

    private OtherReportByActivityDialog otherReportDialog;

    /**
     * Created with no data in setupRecyclerView. The comment header is added as its header view,
     * and replies are the items.
     */
    private DynamicCommentDetailsAdapter commentAdapter;

    // 头部控件
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView replyCountView;
    private TextView likeCountView;
    private ImageView likeIcon;
    /**
     * These header views are filled only in setupRecyclerView. The callbacks that write to them
     * rely on it having run first.
     */
    private TextView contentView;

    /**
     * Remembers whether the send button already has the active color, so the color is set once per
     * empty-to-text change and not on every keystroke.
     */
    private boolean hasInputText;
    private String commentId;
    private String avatarUrl;
    private String userName;
    private String userId;
    /**
     * Starts from the likeCount extra, with 0 when it is missing. It is adjusted by one on each
     * like result, e.g. 9 becomes 10 on a like.
     */
    private long likeCount;
    /**
     * 0 shows the white icon and 1 the green one. toggleLike reads it to decide between unliking
     * and liking.
     */
    private int likeState;
    private String content;
    private String createTime;

    /**
     * Set to data.pageCount on each first-page load and raised by one for every reply posted here.
     */
    private long replyCount;

    // 被回复的用户id
    private String replyTargetId;

    // 被回复或举报的评论id
    private String reportTargetId;

    /**
     * Set from the adapter item on every item or child click; only read inside those listeners.
     */
    private DynamicDetailsComment.Reply selectedReply;

    // true 表示评论动态评论，false 表示回复评论
    private boolean isCommentOnDynamic = true;

    private CommentDialog commentDialog;

    /**
     * One gate shared by send, like and report. Each is cleared before its request, and the result
     * callbacks set it back to true. While a like is pending, a send is therefore silently
     * ignored.
     */
    private boolean canSubmit = true;

    // 键盘是否显示，初始状态为 false
    private boolean keyboardVisible;

    // 键盘隐藏后是否需要延迟显示表情面板
    private boolean pendingShowKeyboard;

    /**
     * Holds the activity through a WeakReference, so queued delayed messages do not keep a
     * finished activity reachable. A cleared reference simply skips the work.
     */
    static class MessageHandler extends Handler {
        private WeakReference<DynamicCommentDetailsActivity> activityRef;

        MessageHandler(DynamicCommentDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            DynamicCommentDetailsActivity activity = activityRef.get();
            // What 1 opens the emoji panel, and what 2 calls hideKeyboard, which actually raises
            // the soft keyboard.
            switch (msg.what) {
                case 1:
                    if (activity != null) {
                        activity.showEmojiPanel();
                    }
                    break;

                case 2:
                    if (activity != null) {
                        activity.hideKeyboard();
                    }
                    break;
            }
        }
    }

    /**
     * Built during construction on the main thread, so its messages run on the UI thread where the
     * views may be touched.
     */
    private Handler handler = new MessageHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // All header values come from extras. Missing strings stay null, and missing likeCount and
        // isLike fall back to 0, which means no likes and not liked.
        Intent intent = getIntent();
        this.commentId = intent.getStringExtra("commentId");
        this.avatarUrl = intent.getStringExtra("avatarUrl");
        this.userName = intent.getStringExtra("userName");
        this.userId = intent.getStringExtra("userId");
        this.likeCount = intent.getLongExtra("likeCount", 0);
        this.likeState = intent.getIntExtra("isLike", 0);
        this.content = intent.getStringExtra("content");
        this.createTime = intent.getStringExtra("createTime");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_comment_details;
    }

    @Override
    protected void initPresenter() {
        // The true flag asks for the first page. The same call is repeated from the error view's
        // retry listener, and loadMoreReplies sends false.
        this.presenter = new DynamicDetailsPresenter(this);
        this.presenter.setInviteVisible(this.commentId, true);
    }

    @Override
    public void showReplyLoading() {

    }

    @Override
    public void setReplyEnabled(boolean success) {

        // When the flag is true the whole screen switches to its error view, whose click retries
        // the first page. When it is false only the adapter's load-more footer shows a failure.
        if (success) {
            this.mLoadingLayout.showError();
        } else {
            this.commentAdapter.loadMoreFail();
        }
    }

    @Override
    public void showReplyEmpty() {

    }

    @Override
    protected CharSequence getTitleText() {
        return this.getString(R.string.dynamic_comment_details);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The decor view is measured because it spans the whole window, so its visible frame
        // shrinks when the soft keyboard covers part of it.
        View contentView = this.getWindow().getDecorView();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            contentView.getWindowVisibleDisplayFrame(rect);
            int heightDifference = rect.bottom - rect.top;
            int contentViewHeight = contentView.getHeight();
            // The keyboard counts as shown when under 80% of the window stays visible. For
            // example, 1200 of 2000 px gives 0.6, which counts as shown, while 1950 of 2000 gives
            // 0.975, which counts as hidden.
            boolean visible = heightDifference / (double) contentViewHeight < 0.8;

            // 若状态未改变，不执行后续逻辑
            if (visible == this.keyboardVisible) {
                return;
            }

            /*
             * 键盘隐藏时：
             *  1. 若是为显示表情面板而隐藏键盘，延迟显示表情面板
             *  2. 否则还原为评论动态评论的状态
             */
            if (!visible) {
                // 需要显示表情面板
                if (this.pendingShowKeyboard) {
                    // The keyboard was hidden on purpose to make room for emoji. The panel opens
                    // 150 ms later, after the layout settles, and the flag is cleared so a later
                    // hide does not reopen it.
                    this.handler.sendEmptyMessageDelayed(1, 150);
                    this.pendingShowKeyboard = false;
                } else {
                    // Any other keyboard hide, such as a user dismissal, drops reply mode, so the
                    // next send goes to the dynamic comment again.
                    this.isCommentOnDynamic = true;
                    this.mEtCommentContent.setHint(R.string.comment_hint);
                }
            }
            // 更新键盘显示状态
            this.keyboardVisible = visible;
        });

        // Passing null makes setupEmojiMenu build the default single emoji group.
        setupEmojiMenu(null);

        this.mEtCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Whitespace-only text counts as empty, which matches the trim check in click, so
                // the grey color always means that pressing send does nothing.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    // 修改发送按钮文本颜色
                    mTvSendComment.setTextColor(ContextCompat.getColor(context, R.color.color_99a4b8));
                    hasInputText = false;
                } else {
                    if (!hasInputText) {
                        mTvSendComment.setTextColor(ContextCompat.getColor(context, R.color.color_12eabd));
                        hasInputText = true;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        setupRecyclerView();

        // Retrying from the error view asks for the first page again, exactly as initPresenter
        // does.
        this.mLoadingLayout.setOnErrorViewClickListener(() -> presenter.setInviteVisible(commentId, true));
    }

    @OnTouch(R.id.et_comment_content)
    boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.et_comment_content
                && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Closes an open emoji panel before raising the keyboard, so the two never cover the
            // screen at the same time.
            if (mEmojiContainer.getVisibility() == View.VISIBLE) {
                mIvEmojiKeyboard.setImageResource(R.drawable.selector_emoji_keyboard_toggle);
                mEmojiContainer.setVisibility(View.GONE);
            }
            KeyboardUtils.showKeyboard(mEtCommentContent);
        }
        // 返回 false，软键盘光标显示
        return false;
    }

    @OnClick({R.id.iv_emoji_keyboard, R.id.tv_send_comment})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_send_comment:
                String content = mEtCommentContent.getText().toString().trim();
                // Text that is empty after trimming is dropped without a request or a message.
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                // In comment mode the target is the header comment's author and id. In reply mode
                // it is the user and comment saved by onShareClicked.
                if (isCommentOnDynamic) {
                    if (canSubmit) {
                        canSubmit = false;
                        this.presenter.showInviteResult(this.userId, content, this.commentId);
                    }
                } else {
                    if (canSubmit) {
                        canSubmit = false;
                        this.presenter.showInviteResult(this.replyTargetId, content, reportTargetId);
                    }
                }
                break;

            case R.id.iv_emoji_keyboard:
                if (mEmojiContainer.getVisibility() == View.GONE) {
                    // Despite its name, showKeyboard switches to the emoji panel. The else branch
                    // closes the panel and brings the keyboard back.
                    showKeyboard();
                } else {
                    hideEmojiPanel();
                }
                break;
        }
    }

    /**
     * 切换到表情面板
     */
    private void showKeyboard() {
        // 若键盘显示，先隐藏键盘，待键盘隐藏后再显示表情面板
        if (keyboardVisible) {
            // The panel is not shown yet. The global-layout listener sees the keyboard close and,
            // because of this flag, posts message 1.
            pendingShowKeyboard = true;
            KeyboardUtils.hideKeyboard(mEtCommentContent);
        } else {
            // The keyboard is already down, so the panel can open after the same 150 ms delay
            // without waiting for a layout change.
            handler.sendEmptyMessageDelayed(1, 150);
        }
    }

    private void showEmojiPanel() {
        mIvEmojiKeyboard.setImageResource(R.drawable.selector_keyboard_emoji_toggle);
        mEmojiContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏表情面板
     */
    private void hideEmojiPanel() {
        mIvEmojiKeyboard.setImageResource(R.drawable.selector_emoji_keyboard_toggle);
        mEmojiContainer.setVisibility(View.GONE);
        // 延迟显示键盘
        handler.sendEmptyMessageDelayed(2, 150);
    }

    /**
     * 显示键盘
     */
    private void hideKeyboard() {
        // Runs for message 2 and only shows the keyboard for the input box. It never hides it.
        KeyboardUtils.showKeyboard(mEtCommentContent);
    }

    @Override
    public void setReplyState(boolean toEnd, String msg) {
        ToastUtil.showToast(context, msg);
        if (toEnd) {
            this.mLoadingLayout.showError();
        } else {
            this.commentAdapter.loadMoreFail();
        }
    }

    @Override
    public void showReplyLikeState(String userId, boolean isLike) {
        // Reopens the gate that onClick closed before toggleLike.
        canSubmit = true;
        // isLike is the state before the request. False means a like succeeded, so the count rises
        // and event code 1 is posted; true means an unlike, which posts code 2. The
        // PositionedReply carries no reply data in either case.
        if (!isLike) {
            this.likeState = 1;
            this.likeCount += 1;
            likeCountView.setText(FormatUtils.formatCountCompact(this.likeCount));
            likeIcon.setImageResource(R.drawable.ic_like_green);

            EventBus.getDefault().post(new PositionedReply(1, null));
        } else {
            this.likeState = 0;
            this.likeCount -= 1;
            likeCountView.setText(FormatUtils.formatCountCompact(this.likeCount));
            likeIcon.setImageResource(R.drawable.ic_like_white);

            EventBus.getDefault().post(new PositionedReply(2, null));
        }
    }

    @Override
    public void setReplyLikeEnabled(boolean success) {
        if (success) {
            // Reveals the content area once the first request succeeds. Before that only the
            // loading layout is visible.
            this.mLoadingLayout.showContent();
            this.mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showReplyDetails(DynamicDetailsReplyDetails data, boolean refresh, boolean toEnd) {

        // A first-page load rebuilds the header from the intent fields and replaces all items. A
        // later page only appends, and an empty page leaves the list unchanged.
        if (refresh) {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.default_batch_square_big)
                    .error(R.drawable.default_batch_square_big);
            Glide.with(activity).load(avatarUrl).apply(options).into(avatarView);

            nameView.setText(userName);
            likeCountView.setText(FormatUtils.formatCountCompact(likeCount));
            likeIcon.setImageResource(likeState == 0 ? R.drawable.ic_like_white : R.drawable.ic_like_green);
            contentView.setText(content, TextView.BufferType.SPANNABLE);
            timeView.setText(FormatUtils.formatRelativeDate(createTime));

            // The reply total is taken from the page's pageCount field. String.format then renders
            // it with the compact formatter inside the format_replies_details string.
            replyCount = data.pageCount;
            replyCountView.setText(String.format(Locale.CHINA,
                    getString(R.string.format_replies_details),
                    FormatUtils.formatCountDetailed(replyCount)));

            this.commentAdapter.setNewData(data.data);
        } else {
            if (data.data.size() > 0) {
                this.commentAdapter.addData((Collection) data.data);
            }
        }

        // A true toEnd keeps load-more active for another page. Otherwise the list ends, and
        // passing refresh hides the end footer when the first page was already the last.
        if (toEnd) {
            this.commentAdapter.loadMoreComplete();
        } else {
            this.commentAdapter.loadMoreEnd(refresh);
        }
    }

    @Override
    public void showReplyToast(String msg) {
        canSubmit = true;
        ToastUtil.showToast(context, msg);
    }

    /**
     * Called after a new reply is created. The reply goes to the top of the list with a full
     * refresh, and event code 3 is posted with the reply so other screens can insert it too.
     */
    @Override
    public void showReplyToComment(DynamicDetailsComment.Reply data, String msg) {
        canSubmit = true;
        ToastUtil.showToastResId(context, R.string.comment_added);

        // Keeps the header total in step without reloading. For example, 4 replies become 5.
        replyCount += 1;
        replyCountView.setText(String.format(Locale.CHINA,
                getString(R.string.format_replies_details),
                FormatUtils.formatCountDetailed(replyCount)));

        this.commentAdapter.getData().add(0, data);
        this.commentAdapter.notifyDataSetChanged();

        EventBus.getDefault().post(new PositionedReply(3, data));
    }

    /**
     * Puts the input back to its default: comment-on-dynamic mode, empty text, default hint, emoji
     * panel closed, keyboard hidden.
     */
    @Override
    public void showReplyFailed() {
        // 恢复默认状态
        this.isCommentOnDynamic = true;
        mEtCommentContent.setText("");
        mEtCommentContent.setHint(R.string.comment_hint);
        mIvEmojiKeyboard.setImageResource(R.drawable.selector_emoji_keyboard_toggle);
        if (mEmojiContainer.getVisibility() == View.VISIBLE) {
            mEmojiContainer.setVisibility(View.GONE);
        }
        KeyboardUtils.hideKeyboard(mEtCommentContent);
    }

    @Override
    public void hideReplyLoading() {
        canSubmit = true;
        ToastUtil.showToastResId(context, R.string.request_fail);
    }

    @Override
    public void showReplyRefresh() {
        canSubmit = true;
        ToastUtil.showToastResId(context, R.string.request_fail);
    }

    @Override
    public void showReplyCount(String msg) {
        canSubmit = true;
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void showReplyDeleted() {
        canSubmit = true;
        ToastUtil.showToastResId(context, R.string.request_fail);
    }

    /**
     * Shares showReplyHint's handling, so it also reopens the gate.
     */
    @Override
    public void showReplyNotice(String notice) {
        showReplyHint(notice);
    }

    @Override
    public void showReplyHint(String msg) {
        canSubmit = true;
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void showReplyError(String msg) {
        canSubmit = true;
        ToastUtil.showToast(context, msg);
    }

    /**
     * 初始化评论内容区域
     */
    private void setupRecyclerView() {
        // The list's parent is passed only for layout parameters; false keeps the header detached
        // until the adapter adds it.
        View headerView = LayoutInflater.from(this.context)
                .inflate(R.layout.item_dynamic_comment_details, (ViewGroup) mRecyclerView.getParent(), false);
        avatarView = headerView.findViewById(R.id.profile_image);
        nameView = headerView.findViewById(R.id.name_text);
        likeCountView = headerView.findViewById(R.id.like_count_text);
        likeIcon = headerView.findViewById(R.id.like_icon);
        contentView = headerView.findViewById(R.id.content_text);
        timeView = headerView.findViewById(R.id.time_text);
        replyCountView = headerView.findViewById(R.id.reply_count_text);

        // Header clicks go to onClick below, which opens the author's home page or toggles the
        // like.
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        likeIcon.setOnClickListener(this);

        this.commentAdapter = new DynamicCommentDetailsAdapter(null);
        this.commentAdapter.addHeaderView(headerView);
        // Fires when the user scrolls near the end; loadMoreReplies asks the presenter for the
        // next page.
        this.commentAdapter.setOnLoadMoreListener(this::loadMoreReplies, this.mRecyclerView);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.commentAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            // 获取评论的内容并回复
            selectedReply = (DynamicDetailsComment.Reply) adapter.getItem(position);
            if (selectedReply != null) {
                showCommentDialog(selectedReply.commentId,
                        selectedReply.userName,
                        selectedReply.userId,
                        selectedReply.content);
            }
        });
        this.commentAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            this.selectedReply = (DynamicDetailsComment.Reply) adapter.getItem(position);
            if (selectedReply != null) {
                int id = view.getId();
                // Only the avatar and the name of a reply row are handled; clicks on other child
                // views do nothing.
                if (id == R.id.profile_image || id == R.id.name_text) {
                    Intent intent = new Intent(this.context, HisHomePageActivity.class);
                    intent.putExtra("userId", this.selectedReply.userId);
                    intent.putExtra("userName", this.selectedReply.userName);
                    startActivity(intent);
                }
            }
        });
        // Called with a user id and the display text of a name inside a reply, which opens that
        // user's home page.
        this.commentAdapter.setOnUserClickListener((userId, text) -> {
            // 跳转到用户主页
            Intent intent = new Intent(this.context, HisHomePageActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("userName", text);
            startActivity(intent);
        });
        this.mRecyclerView.setAdapter(this.commentAdapter);
    }

    private void toggleLike() {
        // A liked comment is unliked at once. Liking first plays a 300 ms scale from 1 to 1.5
        // about the icon's center, and the request is sent only when the animation ends.
        if (likeState == 1) {
            this.presenter.setInviteEnabled(this.commentId, true);
        } else {
            ScaleAnimation animation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // If the activity is destroyed during the animation, this still runs against
                    // the presenter that was cancelled in onDestroy.
                    presenter.setInviteEnabled(commentId, false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            likeIcon.startAnimation(animation);
        }
    }

    private void loadMoreReplies() {
        // The false flag marks a next-page request, as opposed to the first-page load in
        // initPresenter.
        this.presenter.setInviteVisible(this.commentId, false);
    }

    private void setupEmojiMenu(List<EmojiGroup> groups) {
        EmojiMenu emojiMenu = new EmojiMenu(context);

        // The default is one group holding every emoji from EmojiData, with its first emoji passed
        // as the group's first argument.
        if (groups == null) {
            groups = new ArrayList<>();
            groups.add(new EmojiGroup(EmojiData.getEmojis().get(0), EmojiData.getEmojis()));
        }

        emojiMenu.bindGroups(groups);

        //绑定表情菜单事件
        emojiMenu.setEmojiMenuListener(new EmojiMenu.EmojiMenuListener() {
            @Override
            public void onEmojiClick(Emoji emoji) {
                // Emoji without a code insert nothing. Otherwise the code goes in at the cursor,
                // so typing can continue in the middle of the text.
                if (emoji.code != null) {
                    //输入表情
                    int index = mEtCommentContent.getSelectionStart();
                    Editable edit = mEtCommentContent.getText();
                    edit.insert(index, emoji.code);
                }
            }

            @Override
            public void onDeleteClick() {
                //删除操作
                if (!TextUtils.isEmpty(mEtCommentContent.getText())) {
                    KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
                    mEtCommentContent.dispatchKeyEvent(event);
                }
            }
        });

        // The menu is added once, and the container's visibility alone decides whether it is
        // shown.
        mEmojiContainer.addView(emojiMenu);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.profile_image:
            case R.id.name_text:
                Intent intent = new Intent(context, HisHomePageActivity.class);
                // Unlike the reply-row listeners, only the userId is passed here, not the
                // userName.
                intent.putExtra("userId", this.userId);
                startActivity(intent);
                break;

            case R.id.like_icon:
                // Closes the shared gate before the request, so repeated taps during the animation
                // or the request are ignored until showReplyLikeState or an error callback reopens
                // it.
                if (canSubmit) {
                    canSubmit = false;
                    toggleLike();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onReplyClicked(String commentId) {
        // Puts the text received from the comment dialog on the clipboard as plain text with no
        // label. When no clipboard service is returned, only a failure toast is shown.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            ClipData clipData = ClipData.newPlainText(null, commentId);
            cm.setPrimaryClip(clipData);
            ToastUtil.showToastResId(context, R.string.copy_success);
        } else {
            ToastUtil.showToastResId(context, R.string.copy_fail);
        }
    }

    @Override
    public void onCopyClicked(String commentId) {
        // 举报评论
        this.reportTargetId = commentId;
        showReportDialog();
    }

    @Override
    public void onShareClicked(String commentId, String userName, String userId) {
        // Closes the emoji panel, because message 2 below will raise the keyboard.
        if (mEmojiContainer.getVisibility() == View.VISIBLE) {
            mEmojiContainer.setVisibility(View.GONE);
            mIvEmojiKeyboard.setImageResource(R.drawable.selector_emoji_keyboard_toggle);
        }
        // 回复评论时保存数据
        this.isCommentOnDynamic = false;
        this.reportTargetId = commentId;
        this.replyTargetId = userId;
        // The hint names the user being answered, and remains until a keyboard hide, a reset or a
        // back press restores the default.
        mEtCommentContent.setHint(String.format(Locale.CHINA, getString(R.string.reply_format), userName));
        handler.sendEmptyMessageDelayed(2, 150);
    }

    @Override
    public void onReportSubmit(String content) {
        // An empty reason shows a toast and leaves the dialog open for another try.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(context, "请输入举报内容");
            return;
        }

        if (canSubmit) {
            canSubmit = false;
            // 提交举报内容
            this.presenter.showInviteMessage(this.reportTargetId, content);
        }
        // otherReportDialog is created only in onReportSelected's other-reason branch, which this
        // method relies on. The dialog closes whether or not the gate let the request through.
        otherReportDialog.dismiss();
    }

    @Override
    public void onReportSelected(String content) {
        // The other-reason label opens a second dialog for free text. Any other label is sent
        // directly as the report reason.
        if ("其他原因".equals(content)) {
            this.otherReportDialog = OtherReportByActivityDialog.newInstance();
            this.otherReportDialog.show(getSupportFragmentManager(), "otherReport");
        } else {
            if (canSubmit) {
                canSubmit = false;
                // 提交举报内容
                this.presenter.showInviteMessage(this.reportTargetId, content);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 如果表情输入面板显示则关闭
        if (mEmojiContainer.getVisibility() == View.VISIBLE) {
            mEmojiContainer.setVisibility(View.GONE);
            mIvEmojiKeyboard.setImageResource(R.drawable.selector_emoji_keyboard_toggle);
            mEtCommentContent.setHint(R.string.comment_hint);
            isCommentOnDynamic = true;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops presenter work so that no callback reaches views that are being torn down.
        this.presenter.cancel();

        // 移除消息
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 显示评论对话框
     *
     * @param commentId 评论id
     * @param userName  评论者用户名
     * @param userId    评论用户id
     * @param text      评论内容
     */
    private void showCommentDialog(String commentId,
                                   String userName,
                                   String userId,
                                   String text) {
        // One dialog instance is reused; its data is replaced before every show, so it always
        // refers to the tapped reply.
        if (this.commentDialog == null) {
            this.commentDialog = CommentDialog.newInstance();
        }
        this.commentDialog.setCommentData(commentId, userName, userId, text);
        this.commentDialog.show(getSupportFragmentManager(), "comment");
    }

    /**
     * 显示对评论内容的举报对话框
     */
    private void showReportDialog() {
        // Reused across reports; the target comment is already held in reportTargetId by
        // onCopyClicked.
        if (this.reportDialog == null) {
            this.reportDialog = ReportByActivityDialog.newInstance();
        }
        this.reportDialog.show(getSupportFragmentManager(), "report");
    }
}
