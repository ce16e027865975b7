/*
 * Shows one comment with its paged replies and lets the user like it, reply to it or to a reply,
 * report a reply, and type with either the soft keyboard or an emoji panel. onCreate fills the
 * header fields from intent extras, initData wires the keyboard watcher, emoji menu, text watcher
 * and list, and initEvents creates the presenter and requests the first page. The presenter
 * answers through the DailyQuestionReplyView callbacks, which fill or extend the list, update
 * counters and reset the shared canSubmit flag. That flag blocks a second like, send or report
 * while one is pending. Switching between keyboard and emoji panel goes through delayed handler
 * messages and a global-layout watcher.
 */
package com.miratix.sport.ui.home;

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
import com.miratix.sport.R;
import com.miratix.sport.adapter.home.CommentDetailsAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.home.daily.DailyQuestionItemComment;
import com.miratix.sport.bean.home.daily.DailyQuestionReplyDetails;
import com.miratix.sport.dialog.home.CommentDialog;
import com.miratix.sport.dialog.home.OtherReportByActivityDialog;
import com.miratix.sport.dialog.home.ReportByActivityDialog;
import com.miratix.sport.emoji.EmojiData;
import com.miratix.sport.emoji.EmojiGroup;
import com.miratix.sport.emoji.EmojiMenu;
import com.miratix.sport.emoji.Emoji;
import com.miratix.sport.callback.SettingCallback;
import com.miratix.sport.home.presenter.DailyQuestionReplyPresenter;
import com.miratix.sport.contract.home.DailyQuestionReplyView;
import com.miratix.sport.util.FormatUtils;
import com.miratix.sport.util.KeyboardUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.ui.friends.HisHomePageActivity;
import com.miratix.sport.widget.LoadingLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class CommentDetailsActivity extends ToolbarActivity implements
        DailyQuestionReplyView, View.OnClickListener, CommentDialog.CommentCallback,
        ReportByActivityDialog.ReportReasonCallback, OtherReportByActivityDialog.ReportSubmitCallback {

    @BindView(R.id.partake_detail_content_root)
    View mContentView;
    @BindView(R.id.reply_content_loading_view)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.reply_content_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_comment_content)
    EditText mEtCommentContent;
    @BindView(R.id.iv_select_emoji_keyboard)
    ImageView mIvEmojiKeyboard;
    @BindView(R.id.tv_send_comment)
    TextView mTvSendComment;
    @BindView(R.id.fl_emoji_container)
    FrameLayout mEmojiContainer;

    private CommentDetailsAdapter adapter;
    private SettingCallback presenter;
    /**
     * Updated on every global layout pass; true while less than 80% of the window height is
     * visible.
     */
    private boolean keyboardVisible;
    /**
     * Set when the emoji panel is requested while the keyboard is up; the layout watcher opens the
     * panel once the keyboard has closed, then clears this.
     */
    private boolean pendingShowKeyboard;
    /**
     * Static handler holding only a weak reference, so delayed messages do not keep a finished
     * activity alive.
     */
    private Handler handler = new ActivityHandler(this);
    private String commentId;
    private String avatarUrl;
    private String userName;
    private String userId;
    private long likeCount;
    private int isLike;
    private String content;
    private String createTime;
    /**
     * Total reply count shown in the header; taken from the refresh response and raised by one for
     * each reply that comes back from showReplyToComment.
     */
    private long pageCount;
    DailyQuestionItemComment.Reply replyTarget;
    /**
     * Lets the text watcher change the send button colour only on the switch from empty to
     * non-empty, not on every keystroke.
     */
    private boolean hasInputText;

    /**
     * Set by onShareClicked for reply mode and by onCopyClicked before a report, so both sends and
     * reports use it.
     */
    private String replyToCommentId;
    private String replyToUserId;

    private CommentDialog commentDialog;
    private ReportByActivityDialog reportDialog;
    private OtherReportByActivityDialog otherReportDialog;
    /**
     * True sends to the header comment and its author's userId; false sends to replyToCommentId
     * and replyToUserId.
     */
    private boolean commentMode = true;
    /**
     * Gate shared by like, send and report: each clears it before calling the presenter, and the
     * presenter's result callbacks set it back, so only one such request is in flight at a time.
     */
    private boolean canSubmit = true;

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView likeCountView;
    private ImageView likeIcon;
    private TextView contentView;
    private TextView timeView;
    private TextView replyCountView;

    /**
     * isLike 1 sends the request with true at once; otherwise the icon grows to 1.5 times its size
     * about its centre over 300 ms, and the request with false goes out when the animation ends.
     * onClick clears canSubmit before calling, and the result arrives in showReplyLikeState.
     */
    private void toggleLike() {
        if (isLike == 1) {
            presenter.setSettingFlag(commentId, true);
        } else {
            ScaleAnimation scaleAnimation1 = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation1.setDuration(300);
            scaleAnimation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    presenter.setSettingFlag(commentId, false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            likeIcon.startAnimation(scaleAnimation1);
        }
    }

    private void setupAdapter() {
        // Inflating against the list's parent with attachToRoot false gives the header matching
        // layout params without adding it to that parent.
        View headerView = LayoutInflater.from(context).inflate(R.layout.listitem_partake_details_reply_content_header,
                (ViewGroup) mRecyclerView.getParent(), false);
        avatarView = headerView.findViewById(R.id.partake_details_reply_content_avatar);
        nameView = headerView.findViewById(R.id.partake_details_reply_content_name);
        likeCountView = headerView.findViewById(R.id.partake_details_reply_content_like_count);
        likeIcon = headerView.findViewById(R.id.partake_details_reply_content_iv_like);
        contentView = headerView.findViewById(R.id.partake_details_reply_content);
        timeView = headerView.findViewById(R.id.partake_details_reply_content_time);
        replyCountView = headerView.findViewById(R.id.partake_details_reply_total_reply_count);
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        likeIcon.setOnClickListener(this);
        // Starts empty; rows arrive through setNewData in showReplyDetails.
        adapter = new CommentDetailsAdapter(null);
        adapter.addHeaderView(headerView);
        // Reaching the end of the list asks for the next page via loadMore.
        adapter.setOnLoadMoreListener(() -> loadMore(), mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Tapping a reply row remembers it and opens the comment dialog for it, unless a request
        // is still pending.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            replyTarget = (DailyQuestionItemComment.Reply) adapter.getItem(position);
            if (replyTarget != null && canSubmit) {
                showCommentDialog(replyTarget.commentId, replyTarget.userName, replyTarget.userId, replyTarget.content);
            }
        });
        // Avatar or name inside a row opens that row author's profile, not the header author's.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            replyTarget = (DailyQuestionItemComment.Reply) adapter.getItem(position);
            if (replyTarget != null) {
                switch (view.getId()) {
                    case R.id.partake_details_reply_content_avatar:
                    case R.id.partake_details_reply_content_name:
                        Intent intent = new Intent(context, HisHomePageActivity.class);
                        intent.putExtra("userId", replyTarget.userId);
                        startActivity(intent);
                        break;
                }
            }
        });
        // The adapter's reply callback supplies a user id, and that user's profile is opened.
        adapter.setOnReplyClickListener((clickedUserId, clickedName) -> {
            Intent intent = new Intent(context, HisHomePageActivity.class);
            intent.putExtra("userId", clickedUserId);
            startActivity(intent);
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Paging call: it passes false, where the first load and the error-view retry pass true.
     */
    private void loadMore() {
        presenter.updateSettingFlag(commentId, false);
    }

    /**
     * Opens the emoji panel. With the keyboard up, it hides the keyboard and leaves
     * pendingShowKeyboard for the layout watcher, which posts message 1 once the keyboard is gone.
     * Otherwise it posts message 1 after 150 ms.
     */
    private void showKeyboard() {
        if (keyboardVisible) {
            pendingShowKeyboard = true;
            KeyboardUtils.hideKeyboard(mEtCommentContent);
        } else {
            handler.sendEmptyMessageDelayed(1, 150);
        }
    }

    private void showEmojiPanel() {
        mIvEmojiKeyboard.setImageResource(R.drawable.btn_core_input_keyboard_clicked_background);
        mEmojiContainer.setVisibility(View.VISIBLE);
    }

    private void hideEmojiPanel() {
        mIvEmojiKeyboard.setImageResource(R.drawable.btn_dialog_expression_selector);
        mEmojiContainer.setVisibility(View.GONE);
        // Message 2 calls hideKeyboard, which brings the soft keyboard up in the panel's place 150
        // ms later.
        handler.sendEmptyMessageDelayed(2, 150);
    }

    /**
     * Called only for handler message 2; it raises the soft keyboard on the input field.
     */
    private void hideKeyboard() {
        KeyboardUtils.showKeyboard(mEtCommentContent);
    }

    /**
     * Reuses one dialog instance and refreshes its data before each show.
     */
    private void showCommentDialog(String replyId, String replyName, String replyUserId, String content) {
        if (commentDialog == null) {
            commentDialog = CommentDialog.newInstance();
        }
        commentDialog.setCommentData(replyId, replyName, replyUserId, content);
        commentDialog.show(getSupportFragmentManager(), "comment");
    }

    /**
     * While the emoji panel is open, back closes it and returns to comment mode instead of leaving
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (mEmojiContainer.getVisibility() == View.VISIBLE) {
            mEmojiContainer.setVisibility(View.GONE);
            mIvEmojiKeyboard.setImageResource(R.drawable.btn_dialog_expression_selector);
            mEtCommentContent.setHint(R.string.hint_add_comment);
            commentMode = true;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.partake_details_reply_content_avatar:
            case R.id.partake_details_reply_content_name:
                Intent intent = new Intent(context, HisHomePageActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.partake_details_reply_content_iv_like:
                // Cleared here and set back by showReplyLikeState or an error callback, so
                // repeated taps send one request.
                if (canSubmit) {
                    canSubmit = false;
                    toggleLike();
                }
                break;
        }
    }

    private void showReportDialog() {
        if (reportDialog == null) {
            reportDialog = ReportByActivityDialog.newInstance();
        }
        reportDialog.show(getSupportFragmentManager(), "report");
    }

    @OnClick({R.id.iv_select_emoji_keyboard, R.id.tv_send_comment})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_select_emoji_keyboard:
                // A hidden panel is opened, closing the keyboard first if needed; a visible one is
                // closed and the keyboard takes its place.
                if (mEmojiContainer.getVisibility() == View.GONE) {
                    showKeyboard();
                } else {
                    hideEmojiPanel();
                }
                break;
            case R.id.tv_send_comment:
                // Blank or whitespace-only input is ignored without any message.
                String content = mEtCommentContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Both branches call the same presenter method. Comment mode targets the header
                // comment and its author, reply mode the ids stored by onShareClicked, and success
                // comes back in showReplyToComment.
                if (commentMode) {
                    if (canSubmit) {
                        canSubmit = false;
                        presenter.saveSettingWithScope(userId, content, commentId);
                    }
                } else {
                    if (canSubmit) {
                        canSubmit = false;
                        presenter.saveSettingWithScope(replyToUserId, content, replyToCommentId);
                    }
                }
                break;
        }
    }

    /**
     * Adds the emoji menu to the container. A null list falls back to one group holding every
     * emoji from EmojiData, with the first emoji passed as the group's first argument.
     */
    private void setupEmojiMenu(List<EmojiGroup> list) {
        EmojiMenu menu = new EmojiMenu(context);
        if (list == null) {
            list = new ArrayList<>();
            list.add(new EmojiGroup(EmojiData.getEmojis().get(0), EmojiData.getEmojis()));
        }
        menu.bindGroups(list);
        menu.setEmojiMenuListener(new EmojiMenu.EmojiMenuListener() {
            @Override
            public void onEmojiClick(Emoji emoji) {
                if (emoji.code != null) {
                    // Inserting at the selection start puts the emoji where the user is typing
                    // rather than at the end.
                    int index = mEtCommentContent.getSelectionStart();
                    mEtCommentContent.getText().insert(index, emoji.code);
                }
            }

            @Override
            public void onDeleteClick() {
                if (!TextUtils.isEmpty(mEtCommentContent.getText())) {
                    // Backspace is simulated with a soft-keyboard DEL key event, so the field
                    // deletes as a keyboard backspace would; nothing is sent when the field is
                    // empty.
                    KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    mEtCommentContent.dispatchKeyEvent(event);
                }
            }
        });
        mEmojiContainer.addView(menu);
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.label_details);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_partake_details;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Missing extras leave the strings null and likeCount and isLike at 0, so the header shows
        // an unliked comment with no likes.
        Intent intent = getIntent();
        commentId = intent.getStringExtra("commentId");
        avatarUrl = intent.getStringExtra("avatarUrl");
        userName = intent.getStringExtra("userName");
        userId = intent.getStringExtra("userId");
        likeCount = intent.getLongExtra("likeCount", 0);
        isLike = intent.getIntExtra("isLike", 0);
        content = intent.getStringExtra("content");
        createTime = intent.getStringExtra("createTime");
        // Extras are read first so the fields are set before anything super.onCreate triggers.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        View decorView = getWindow().getDecorView();
        // Detects the keyboard showing and hiding from the visible window frame on each layout
        // pass.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int bottom = rect.bottom - rect.top;
            int height = decorView.getHeight();
            // The soft keyboard counts as shown when less than 80% of the window is visible
            boolean visible = (((double) bottom) / height) < 0.8;
            // Acts only on the switch from shown to hidden: a pending emoji request opens the
            // panel, otherwise closing the keyboard drops back to comment mode. Example: decor
            // height 2000 with 1200 visible gives 0.6, so shown; 1900 visible gives 0.95, so
            // hidden.
            if (visible != keyboardVisible && !visible) {
                if (pendingShowKeyboard) {
                    handler.sendEmptyMessageDelayed(1, 150);
                    pendingShowKeyboard = false;
                } else {
                    commentMode = true;
                    mEtCommentContent.setHint(R.string.hint_add_comment);
                }
            }
            keyboardVisible = visible;
        });
        setupEmojiMenu(null);
        // The send button turns grey for empty or blank text and black once text appears.
        mEtCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mTvSendComment.setTextColor(ContextCompat.getColor(context, R.color.md_grey_600));
                    hasInputText = false;
                } else if (!hasInputText) {
                    mTvSendComment.setTextColor(ContextCompat.getColor(context, R.color.black));
                    hasInputText = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setupAdapter();
        // Retrying from the error view repeats the first-page request.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.updateSettingFlag(commentId, true));
    }

    @Override
    protected void initEvents() {
        presenter = new DailyQuestionReplyPresenter(this);
        // The first page is requested as soon as the presenter exists; results arrive in
        // showReplyDetails.
        presenter.updateSettingFlag(commentId, true);
    }

    /**
     * Tapping the field closes the emoji panel and raises the keyboard.
     */
    @OnTouch(R.id.et_comment_content)
    boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.et_comment_content) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mEmojiContainer.getVisibility() == View.VISIBLE) {
                    mIvEmojiKeyboard.setImageResource(R.drawable.btn_dialog_expression_selector);
                    mEmojiContainer.setVisibility(View.GONE);
                }
                KeyboardUtils.showKeyboard(mEtCommentContent);
            }
        }
        // Returning false lets the EditText still handle the touch for focus and cursor placement.
        return false;
    }

    /**
     * On refresh, fills the header from the intent values, sets the total from reply.pageCount and
     * replaces the rows; otherwise appends the page when it has rows. isLastPage true calls
     * loadMoreComplete; false calls loadMoreEnd with the refresh flag.
     */
    @Override
    public void showReplyDetails(DailyQuestionReplyDetails reply, boolean refresh, boolean isLastPage) {
        if (refresh) {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.bg_default_avatar).error(R.drawable.bg_default_avatar);
            Glide.with(activity).load(avatarUrl).apply(options).into(avatarView);
            nameView.setText(userName);
            likeCountView.setText(FormatUtils.formatCountCompact(likeCount));
            likeIcon.setImageResource(isLike == 0 ? R.drawable.btn_attitude_list_icon_bg_off : R.drawable.btn_attitude_list_icon_bg_on);
            contentView.setText(content, TextView.BufferType.SPANNABLE);
            timeView.setText(FormatUtils.formatRelativeDate(createTime));
            pageCount = reply.pageCount;
            // Locale.CHINA keeps the count label's formatting the same whatever the device locale.
            replyCountView.setText(String.format(Locale.CHINA, getString(R.string.label_reply_count), FormatUtils.formatCountDetailed(pageCount)));
            adapter.setNewData(reply.data);
        } else {
            if (reply.data.size() > 0) {
                adapter.addData((Collection) reply.data);
            }
        }
        if (isLastPage) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(refresh);
        }
    }

    /**
     * A sent reply goes to the top of the list and raises the count by one. notifyDataSetChanged
     * redraws every row, so the one-row header offset does not matter.
     */
    @Override
    public void showReplyToComment(DailyQuestionItemComment.Reply reply, String commentId) {
        canSubmit = true;
        ToastUtil.showToastResId(context, R.string.hint_comment_success);
        pageCount++;
        replyCountView.setText(String.format(Locale.CHINA, getString(R.string.label_reply_count), FormatUtils.formatCountDetailed(pageCount)));
        adapter.getData().add(0, reply);
        adapter.notifyDataSetChanged();
    }

    /**
     * canLike false means the like took effect: isLike becomes 1 and the count rises, e.g. from 9
     * to 10. True undoes it and lowers the count.
     */
    @Override
    public void showReplyLikeState(String commentId, boolean canLike) {
        canSubmit = true;
        if (!canLike) {
            isLike = 1;
            likeCountView.setText(FormatUtils.formatCountCompact(++likeCount));
            likeIcon.setImageResource(R.drawable.btn_attitude_list_icon_bg_on);
        } else {
            isLike = 0;
            likeCountView.setText(FormatUtils.formatCountCompact(--likeCount));
            likeIcon.setImageResource(R.drawable.btn_attitude_list_icon_bg_off);
        }
    }

    /**
     * This callback and the toast callbacks below reopen canSubmit, so a failed like, send or
     * report can be retried.
     */
    @Override
    public void showReplyRefresh() {
        canSubmit = true;
        ToastUtil.showToastResId(context, R.string.error_refresh_reply_again);
    }

    @Override
    public void showReplyLoading() {
        canSubmit = true;
        ToastUtil.showToastResId(context, R.string.error_refresh_reply_again);
    }

    @Override
    public void showReplyHint(String hint) {
        canSubmit = true;
        ToastUtil.showToast(context, hint);
    }

    @Override
    public void showReplyToast(String toast) {
        canSubmit = true;
        ToastUtil.showToast(context, toast);
    }

    @Override
    public void showReplyError(String errorMsg) {
        canSubmit = true;
        ToastUtil.showToast(context, errorMsg);
    }

    @Override
    public void showReplyNotice(String notice) {
        canSubmit = true;
        ToastUtil.showToast(context, notice);
    }

    @Override
    public void showReplyRetry() {

    }

    @Override
    public void hideReplyLoading() {

    }

    @Override
    public void hideReplyRetry() {
        canSubmit = true;
        ToastUtil.showToastResId(context, R.string.error_refresh_reply_again);
    }

    /**
     * Returns the input area to its start state: clears the text, switches to comment mode, closes
     * the emoji panel and hides the keyboard.
     */
    @Override
    public void showReplyEmpty() {
        commentMode = true;
        mEtCommentContent.setText("");
        mEtCommentContent.setHint(R.string.hint_add_comment);
        mIvEmojiKeyboard.setImageResource(R.drawable.btn_dialog_expression_selector);
        if (mEmojiContainer.getVisibility() == View.VISIBLE) {
            mEmojiContainer.setVisibility(View.GONE);
        }
        KeyboardUtils.hideKeyboard(mEtCommentContent);
    }

    /**
     * flag true shows the full-screen error, whose click retries the first page; false marks the
     * load-more footer as failed. canSubmit is left unchanged.
     */
    @Override
    public void setReplyState(boolean flag, String message) {
        ToastUtil.showToast(context, message);
        if (flag) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * Same split as setReplyState, without a toast.
     */
    @Override
    public void setReplyEnabled(boolean isEnabled) {
        if (isEnabled) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * true shows the loaded content and makes the content root visible; false changes nothing.
     */
    @Override
    public void setReplyLikeEnabled(boolean isEnabled) {
        if (isEnabled) {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Comment dialog callback: switches to reply mode for the chosen reply and shows its author in
     * the hint. It then raises the keyboard through message 2 after 150 ms.
     */
    @Override
    public void onShareClicked(String replyId, String userName, String userId) {
        if (mEmojiContainer.getVisibility() == View.VISIBLE) {
            mEmojiContainer.setVisibility(View.GONE);
            mIvEmojiKeyboard.setImageResource(R.drawable.btn_dialog_expression_selector);
        }
        commentMode = false;
        replyToCommentId = replyId;
        replyToUserId = userId;
        mEtCommentContent.setHint(String.format(Locale.CHINA, getString(R.string.format_reply_replies_to), userName));
        handler.sendEmptyMessageDelayed(2, 150);
    }

    /**
     * Stores the reply id for the report request, then opens the reason picker.
     */
    @Override
    public void onCopyClicked(String replyId) {
        replyToCommentId = replyId;
        showReportDialog();
    }

    /**
     * Copies the given text to the clipboard as plain text with no label; a missing clipboard
     * service gives a failure toast instead.
     */
    @Override
    public void onReplyClicked(String key) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, key));
            ToastUtil.showToastResId(context, R.string.toast_report_replied);
        } else {
            ToastUtil.showToastResId(context, R.string.copy_failed_retry__later);
        }
    }

    /**
     * The reason equal to the literal opens the free-text dialog and sends nothing here; any other
     * reason is reported at once against replyToCommentId.
     */
    @Override
    public void onReportReasonSelected(String reason) {
        if ("其他原因".equals(reason)) {
            otherReportDialog = OtherReportByActivityDialog.newInstance();
            otherReportDialog.show(getSupportFragmentManager(), "otherReport");
        } else {
            if (canSubmit) {
                canSubmit = false;
                presenter.saveSetting(replyToCommentId, reason);
            }
        }
    }

    /**
     * Empty text keeps the dialog open and shows a prompt. Otherwise the report is sent if no
     * request is pending, and the dialog is dismissed either way.
     */
    @Override
    public void onReportSubmitted(String reason) {
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.showToast(context, "请输入举报内容");
            return;
        }
        if (canSubmit) {
            canSubmit = false;
            presenter.saveSetting(replyToCommentId, reason);
        }
        otherReportDialog.dismiss();
    }

    /**
     * Cancels presenter work and drops queued handler messages, so no delayed panel or keyboard
     * call runs after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    // Message 1 opens the emoji panel, message 2 brings up the soft keyboard
    static class ActivityHandler extends Handler {

        /**
         * Weak, so a queued message does not keep the activity reachable; handleMessage skips the
         * call once it has been collected.
         */
        private WeakReference<CommentDetailsActivity> activityRef;

        ActivityHandler(CommentDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CommentDetailsActivity activity = activityRef.get();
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
}
