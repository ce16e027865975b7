/*
 * Shows one daily question with its title, picture, text and time in a list header, and its
 * recommended questions and comments as adapter items. The first load,
 * presenter.onTaskName(questionId), fills the header and replaces the items in
 * showQuestionDetails; that method also stores the loaded question's id in questionId, which may
 * start out null. Further comment pages come from onTaskStart and are appended. The bottom field
 * sends a new comment, or a reply to a comment row after that row is tapped, and the emoji panel
 * and the keyboard take turns below the field. One requestIdle flag lets only one like, comment or
 * reply request start at a time. Success callbacks edit the items in place, and several other
 * callbacks set the flag back.
 */
package com.miratix.sport.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;
import com.miratix.sport.R;
import com.miratix.sport.adapter.home.DailyQuestionAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.home.daily.DailyQuestionContent;
import com.miratix.sport.bean.home.daily.DailyQuestionData;
import com.miratix.sport.bean.home.daily.DailyQuestionItemComment;
import com.miratix.sport.bean.home.daily.DailyQuestionItemNoComment;
import com.miratix.sport.bean.home.daily.DailyQuestionItemRecommend;
import com.miratix.sport.bean.home.daily.DailyQuestionMultipleItem;
import com.miratix.sport.bean.home.daily.DailyQuestionTitleAll;
import com.miratix.sport.bean.home.daily.DailyQuestionTitleRecommend;
import com.miratix.sport.callback.TaskCallback;
import com.miratix.sport.contract.home.DailyQuestionDetailView;
import com.miratix.sport.emoji.EmojiInput;
import com.miratix.sport.home.presenter.DailyQuestionPresenter2;
import com.miratix.sport.ui.friends.HisHomePageActivity;
import com.miratix.sport.util.KeyboardUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日一问: the question of the "questionId" extra (today's without one), recommended questions
 * and the comments, hot first, then all of them paged. The bar at the bottom comments on the
 * question, or replies to the comment last tapped.
 */
public class DailyQuestionActivity extends ToolbarActivity implements DailyQuestionDetailView {

    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_comment_content)
    EditText mEtCommentContent;
    @BindView(R.id.iv_emoji_keyboard)
    ImageView mIvEmojiKeyboard;
    @BindView(R.id.tv_send_comment)
    TextView mTvSendComment;
    @BindView(R.id.emoji_container)
    FrameLayout mEmojiContainer;

    private TextView mTvTitle;
    private ImageView mIvPic;
    private TextView mTvContent;
    private TextView mTvTime;

    private DailyQuestionAdapter adapter;
    /**
     * This is typed as TaskCallback, so every request goes through that interface's method names.
     * It is created in initEvents.
     */
    private TaskCallback presenter;
    /**
     * Null when the extra is absent, until showQuestionDetails sets it. While it is null, the send
     * button does nothing, and the retry passes null again.
     */
    private String questionId;
    /**
     * allTitle and noComment are kept from the last details load so showQuestionComment can find
     * those rows. Either may be null.
     */
    private DailyQuestionTitleAll allTitle;
    private DailyQuestionItemNoComment noComment;
    /**
     * The comment a reply is aimed at; a reply goes to it while replying is set.
     */
    private DailyQuestionItemComment targetComment;
    /**
     * The comment a like is aimed at.
     */
    private DailyQuestionItemComment likedComment;
    /**
     * True from startReply until endReply. It decides whether the send button replies to
     * targetComment or comments on the question.
     */
    private boolean replying;
    /**
     * Set false when a like, comment or reply starts. It is set back to true by
     * showQuestionRefresh, showQuestionError, hideQuestionRefresh, showQuestionRetry,
     * showQuestionHint, showQuestionLikeFailure and onQuestionLikeComplete.
     */
    private boolean requestIdle = true;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.daily_question);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_question;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so questionId is already set when anything the
        // base onCreate runs reads it.
        questionId = getIntent().getStringExtra("questionId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The parent is passed only for layout params; the adapter adds the header itself.
        View header = LayoutInflater.from(context)
                .inflate(R.layout.header_daily_question, (ViewGroup) mRecyclerView.getParent(), false);
        mTvTitle = header.findViewById(R.id.tv_title);
        mIvPic = header.findViewById(R.id.iv_pic);
        mTvContent = header.findViewById(R.id.tv_content);
        mTvTime = header.findViewById(R.id.tv_time);

        adapter = new DailyQuestionAdapter(null);
        adapter.addHeaderView(header);
        // The lambda reads presenter when it fires, so creating the presenter in initEvents, after
        // this, is fine.
        adapter.setOnLoadMoreListener(() -> presenter.onTaskStart(), mRecyclerView);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            DailyQuestionMultipleItem item = adapter.getItem(position);
            if (item instanceof DailyQuestionItemRecommend) {
                // Opens a new instance of this screen for the recommended question, on top of the
                // current one.
                Intent intent = new Intent(context, DailyQuestionActivity.class);
                intent.putExtra("questionId", ((DailyQuestionItemRecommend) item).questionId);
                startActivity(intent);
            } else if (item instanceof DailyQuestionItemComment) {
                // Tapping a comment row aims the bottom field at that comment.
                startReply((DailyQuestionItemComment) item);
            }
        });
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            DailyQuestionMultipleItem item = adapter.getItem(position);
            // The recommended questions' title row has "more", which opens all of them.
            if (item instanceof DailyQuestionTitleRecommend) {
                startActivity(new Intent(context, RecommendMoreActivity.class));
                return;
            }
            if (!(item instanceof DailyQuestionItemComment)) {
                return;
            }
            DailyQuestionItemComment comment = (DailyQuestionItemComment) item;
            switch (view.getId()) {
                case R.id.img_head:
                case R.id.tv_name:
                    startHomePage(comment.userId);
                    break;
                case R.id.img_like:
                    // The flag is shared with sending, so a like is refused while a comment or
                    // reply request runs, and the other way round. The current state is passed, so
                    // isLike 1 sends true.
                    if (requestIdle) {
                        requestIdle = false;
                        // Remembered for showQuestionState, which updates this comment when the
                        // toggle succeeds.
                        likedComment = comment;
                        presenter.onTaskToggle(comment.commentId, comment.isLike == 1);
                    }
                    break;
                case R.id.tv_replies: {
                    // The comment's own fields are passed as extras alongside its id.
                    Intent intent = new Intent(context, CommentDetailsActivity.class);
                    intent.putExtra("commentId", comment.commentId);
                    intent.putExtra("avatarUrl", comment.avatarUrl);
                    intent.putExtra("userName", comment.userName);
                    intent.putExtra("userId", comment.userId);
                    intent.putExtra("likeCount", comment.likeCount);
                    intent.putExtra("isLike", comment.isLike);
                    intent.putExtra("content", comment.content);
                    intent.putExtra("createTime", comment.createTime);
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        });
        // The adapter reports a user id and name here; only the id is used, to open that user's
        // page.
        adapter.setUserNameClickListener((userId, userName) -> startHomePage(userId));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        EmojiInput.attach(mEmojiContainer, mEtCommentContent);
        // Retries the first load with questionId as it stands: null after a failed first load, or
        // the loaded id after a success.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onTaskName(questionId));
    }

    @Override
    protected void initEvents() {
        presenter = new DailyQuestionPresenter2(this);
        presenter.onTaskName(questionId);
    }

    private void startHomePage(String userId) {
        Intent intent = new Intent(context, HisHomePageActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    private void startReply(DailyQuestionItemComment comment) {
        // The hint names the user being replied to. replying stays set until endReply, even if the
        // keyboard is closed.
        targetComment = comment;
        replying = true;
        mEtCommentContent.setHint(getString(R.string.reply) + " " + comment.userName);
        KeyboardUtils.showKeyboard(mEtCommentContent);
    }

    /**
     * This clears the typed text and the hint but keeps targetComment, which showQuestionReply
     * still reads after calling this.
     */
    private void endReply() {
        replying = false;
        mEtCommentContent.setText("");
        mEtCommentContent.setHint(R.string.hint_comment_content);
    }

    /**
     * Touching the field closes the emoji panel; the field still takes the touch.
     */
    @OnTouch(R.id.et_comment_content)
    boolean onTouch(View view, MotionEvent event) {
        // Acting only on ACTION_DOWN closes the panel once per touch and puts the emoji icon back.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mEmojiContainer.getVisibility() == View.VISIBLE) {
            mEmojiContainer.setVisibility(View.GONE);
            mIvEmojiKeyboard.setImageResource(R.drawable.ic_emoji_keyboard_normal);
        }
        return false;
    }

    @OnClick({R.id.iv_emoji_keyboard, R.id.tv_send_comment})
    void onClick(View view) {
        if (view.getId() == R.id.iv_emoji_keyboard) {
            // The keyboard is hidden before the panel opens, and reopened after the panel closes,
            // so at most one of them is up. The icon shows the mode the next tap switches to.
            if (mEmojiContainer.getVisibility() == View.GONE) {
                KeyboardUtils.hideKeyboard(mEtCommentContent);
                mIvEmojiKeyboard.setImageResource(R.drawable.ic_keyboard);
                mEmojiContainer.setVisibility(View.VISIBLE);
            } else {
                mIvEmojiKeyboard.setImageResource(R.drawable.ic_emoji_keyboard_normal);
                mEmojiContainer.setVisibility(View.GONE);
                KeyboardUtils.showKeyboard(mEtCommentContent);
            }
        } else {
            // Text is trimmed, so a field holding only spaces sends nothing.
            String content = mEtCommentContent.getText().toString().trim();
            if (TextUtils.isEmpty(content) || !requestIdle || questionId == null) {
                return;
            }
            // The field is not cleared here; only a success clears it through endReply, so a
            // failed send keeps the text for another try.
            requestIdle = false;
            if (replying) {
                // A reply carries the target comment's user id and comment id instead of the
                // question id.
                presenter.onTaskDetail(targetComment.userId, content, targetComment.commentId);
            } else {
                presenter.onTaskUpdate(questionId, content);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the panel is open, back closes it and also ends the reply, which clears the typed
        // text. Only a later back leaves the screen.
        if (mEmojiContainer.getVisibility() == View.VISIBLE) {
            mEmojiContainer.setVisibility(View.GONE);
            mIvEmojiKeyboard.setImageResource(R.drawable.ic_emoji_keyboard_normal);
            endReply();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showQuestionDetails(DailyQuestionData data, boolean isFirstLoad, DailyQuestionTitleAll dailyQuestionTitleAll,
                                    DailyQuestionItemNoComment noComment) {
        DailyQuestionContent question = data.dailyQuestionContent;
        // From here on, comments and retries use the loaded question's id instead of the extra.
        questionId = question.questionId;
        allTitle = dailyQuestionTitleAll;
        this.noComment = noComment;
        mTvTitle.setText(question.title);
        Glide.with(this).load(question.pic).into(mIvPic);
        // Null content becomes empty text; anything else is parsed as HTML.
        mTvContent.setText(question.content == null ? "" : Html.fromHtml(question.content));
        mTvTime.setText(question.createTime);
        // This replaces every item, including comment pages appended earlier.
        adapter.setNewData(data.multipleItemList);
        // The flag says whether another page of comments may follow.
        if (isFirstLoad) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * The first load completed.
     */
    @Override
    public void hideQuestionComments() {
        mLoadingLayout.showContent();
        // The content view is made visible only once the first load has completed.
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showQuestionTitle(String name) {
        ToastUtil.showToast(context, name);
        // Besides the toast, this shows the error view, whose tap repeats the first load.
        mLoadingLayout.showError();
    }

    @Override
    public void hideQuestionRetry() {
        mLoadingLayout.showError();
    }

    @Override
    public void showQuestionComments(List<DailyQuestionItemComment> list, boolean isFirstLoad) {
        // Appends a page of comments after the existing items.
        adapter.addData(list);
        if (isFirstLoad) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showQuestionToast(String toast) {
        ToastUtil.showToast(context, toast);
        adapter.loadMoreFail();
    }

    @Override
    public void showQuestionLoading() {
        adapter.loadMoreFail();
    }

    @Override
    public void hideQuestionEmpty() {

    }

    /**
     * A new comment: it goes first under the all-comments title, which replaces the no-comment row.
     */
    @Override
    public void showQuestionComment(DailyQuestionItemComment comment) {
        endReply();
        List<DailyQuestionMultipleItem> items = adapter.getData();
        // This handles the first comment on a question with none yet. For items [recommend title,
        // recommend, no-comment], the no-comment row becomes a new title with count 0; if that row
        // is not found, the title goes at the end.
        if (allTitle == null) {
            allTitle = new DailyQuestionTitleAll(0);
            int index = noComment != null ? items.indexOf(noComment) : -1;
            if (index >= 0) {
                items.set(index, allTitle);
            } else {
                items.add(allTitle);
            }
        }
        // Each new comment raises the title's count by one, so the first comment above ends at 1.
        allTitle.all++;
        // Gives the comment an empty reply list, so replyList is never null on an item this screen
        // inserts.
        if (comment.replyList == null) {
            comment.replyList = new ArrayList<>();
        }
        // The comment goes directly after the title, so the newest comment is listed first.
        items.add(items.indexOf(allTitle) + 1, comment);
        // The whole list is refreshed because a row may have been replaced and later rows shift.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showQuestionNotice(String notice) {
        ToastUtil.showToast(context, notice);
    }

    @Override
    public void showQuestionFooter() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showQuestionRefresh() {
        requestIdle = true;
    }

    /**
     * A reply to targetComment: it joins the comment's replies.
     */
    @Override
    public void showQuestionReply(DailyQuestionItemComment.Reply data) {
        // endReply leaves targetComment set, so it still names the comment replied to.
        endReply();
        if (targetComment.replyList == null) {
            targetComment.replyList = new ArrayList<>();
        }
        targetComment.replyList.add(data);
        targetComment.replyCount++;
        // Payload 1 rebinds the comment's replies and count.
        notifyComment(targetComment, 1);
    }

    @Override
    public void showQuestionError(String answers) {
        requestIdle = true;
        ToastUtil.showToast(context, answers);
    }

    @Override
    public void hideQuestionRefresh() {
        requestIdle = true;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showQuestionRetry() {
        requestIdle = true;
    }

    @Override
    public void setQuestionReplyExpand(String targetId, boolean expand) {

    }

    /**
     * A like toggled on likedComment; liked says whether it was liked before.
     */
    @Override
    public void showQuestionState(String result, boolean liked) {
        // liked is the state before the toggle: isLike 0 with likeCount 3 becomes 1 with 4, and
        // isLike 1 with 4 becomes 0 with 3.
        likedComment.isLike = liked ? 0 : 1;
        likedComment.likeCount += liked ? -1 : 1;
        notifyComment(likedComment, 2);
    }

    @Override
    public void showQuestionHint(String message) {
        requestIdle = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showQuestionLikeFailure() {
        requestIdle = true;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void onQuestionLikeComplete() {
        requestIdle = true;
    }

    @Override
    public void hideQuestionLoading() {

    }

    @Override
    public void hideQuestionFooter() {

    }

    private void notifyComment(DailyQuestionItemComment comment, int payload) {
        // A comment no longer in the list gives -1 and is skipped. Otherwise the header count is
        // added because adapter positions include the header.
        int index = adapter.getData().indexOf(comment);
        if (index >= 0) {
            adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), payload);
        }
    }

    @Override
    public void showQuestionWarning(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showQuestionMessage(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showQuestionMore() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showQuestionEmpty() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's cancel runs after the base onDestroy.
        presenter.cancel();
    }
}
