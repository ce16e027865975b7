/*
 * Shows one dynamic and its comment list, driven by a presenter through the DynamicDetailView
 * callbacks. initData wires the bottom bar and builds the header and adapter, initEvents creates
 * the presenter and asks it for the first load, and showDynamicDetails fills the header, the like
 * and collect counts and the list; later comment pages arrive through showCommentList. Like,
 * collect, comment-like and send share the requestIdle flag, which a request sets false and the
 * presenter's result callbacks set true again. Results update details, likeComment or
 * targetComment in place and then refresh the matching views or rows.
 */
package com.miratix.sport.ui.friends;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.miratix.sport.bean.friends.FriendsAllForwardData;
import com.miratix.sport.contract.friends.ClubManageView;
import com.miratix.sport.emoji.EmojiInput;
import com.miratix.sport.friends.presenter.DynamicDetailsPresenterImpl;
import com.miratix.sport.friends.view.DynamicDetailView;
import com.miratix.sport.util.FormatUtils;
import com.miratix.sport.util.KeyboardUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;
import com.miratix.sport.widget.NineGridLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 动态(图文)详情: the dynamic of the "dynamicId" extra with its pictures, or, by "headerType" 2
 * and 3, the picture or video dynamic it forwards; recommended dynamics and the comments below.
 * The bar at the bottom comments on the dynamic, or replies to the comment last tapped, and likes
 * and collects it. "showComment" opens the bar's keyboard at once.
 */
public class DynamicPictureDetailsActivity extends ToolbarActivity implements DynamicDetailView {

    private LoadingLayout mLoadingLayout;
    private RecyclerView mRecyclerView;
    private EditText mEtCommentContent;
    private ImageView mIvEmojiKeyboard;
    private FrameLayout mEmojiContainer;
    private TextView mTvLike;
    private TextView mTvCollect;

    private ImageView mIvAvatar;
    private TextView mTvNickName;
    private TextView mTvTitle;
    private TextView mTvContent;
    private NineGridLayout mNglPictures;
    private TextView mTvCreateTime;
    private View mLayoutForward;
    private TextView mTvForwardName;
    private TextView mTvForwardContent;
    private NineGridLayout mNglForward;
    private ImageView mIvForwardVideo;

    private DynamicVideoDetailsAdapter adapter;
    private ClubManageView presenter;
    private String dynamicId;
    private int headerType;
    private boolean showComment;
    /**
     * Null until the first showDynamicDetails; like, collect and send do nothing before then.
     */
    private DynamicDetails details;
    /**
     * The all-comments title row and the no-comment row from the last full load; showCommentItem
     * uses them to place a first new comment.
     */
    private DynamicDetailsAllTitle allTitle;
    private DynamicDetailsNoComment noComment;
    /**
     * The comment a reply is aimed at; a reply goes to it while replying is set.
     */
    private DynamicDetailsComment targetComment;
    /**
     * The comment a like is aimed at.
     */
    private DynamicDetailsComment likeComment;
    /**
     * True from startReply until endReply; while set, sendComment replies to targetComment instead
     * of commenting on the dynamic.
     */
    private boolean replying;
    /**
     * One flag for all write requests: a tap starts a request only while it is true and sets it
     * false, and result callbacks set it back, so a second tap cannot fire another request while
     * one is pending.
     */
    private boolean requestIdle = true;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.dynamic_details);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_picture_details;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so any setup run from there already has the
        // id and header type.
        Intent intent = getIntent();
        dynamicId = intent.getStringExtra("dynamicId");
        headerType = intent.getIntExtra("headerType", 1);
        showComment = intent.getBooleanExtra("showComment", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mLoadingLayout = findViewById(R.id.loading_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mEtCommentContent = findViewById(R.id.et_comment_content);
        mIvEmojiKeyboard = findViewById(R.id.iv_emoji_keyboard);
        mEmojiContainer = findViewById(R.id.emoji_container);
        mTvLike = findViewById(R.id.tv_like);
        mTvCollect = findViewById(R.id.tv_collect);
        mIvEmojiKeyboard.setOnClickListener(v -> toggleEmojiPanel());
        findViewById(R.id.tv_send_comment).setOnClickListener(v -> sendComment());
        mTvLike.setOnClickListener(v -> {
            if (details != null && requestIdle) {
                requestIdle = false;
                // The current like state goes with the request, isLike 1 meaning liked;
                // showDynamicState flips it on success.
                presenter.setManageEnabled(dynamicId, details.isLike == 1);
            }
        });
        mTvCollect.setOnClickListener(v -> {
            if (details != null && requestIdle) {
                requestIdle = false;
                presenter.showManageTitle(dynamicId);
            }
        });
        mEtCommentContent.setOnTouchListener((v, event) -> {
            // Tapping the input while the emoji panel is open closes the panel; returning false
            // lets the EditText still take the touch and focus.
            if (event.getAction() == MotionEvent.ACTION_DOWN && mEmojiContainer.getVisibility() == View.VISIBLE) {
                mEmojiContainer.setVisibility(View.GONE);
                mIvEmojiKeyboard.setImageResource(R.drawable.ic_emoji_keyboard_normal);
            }
            return false;
        });
        EmojiInput.attach(mEmojiContainer, mEtCommentContent);
        initRecyclerView();
        // The error view retries the full first load.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.showManageNote(dynamicId));
    }

    private void initRecyclerView() {
        // The header is inflated against the list's parent for its layout params but not attached,
        // then handed to the adapter as its header row.
        View header = LayoutInflater.from(context)
                .inflate(R.layout.header_dynamic_picture_details, (ViewGroup) mRecyclerView.getParent(), false);
        mIvAvatar = header.findViewById(R.id.iv_avatar);
        mTvNickName = header.findViewById(R.id.tv_nick_name);
        mTvTitle = header.findViewById(R.id.tv_title);
        mTvContent = header.findViewById(R.id.tv_content);
        mNglPictures = header.findViewById(R.id.ngl_pictures);
        mTvCreateTime = header.findViewById(R.id.tv_create_time);
        mLayoutForward = header.findViewById(R.id.layout_forward);
        mTvForwardName = header.findViewById(R.id.tv_forward_name);
        mTvForwardContent = header.findViewById(R.id.tv_forward_content);
        mNglForward = header.findViewById(R.id.ngl_forward);
        mIvForwardVideo = header.findViewById(R.id.iv_forward_video);
        // These header listeners read details only when tapped, so they use the values of the
        // latest load.
        mIvAvatar.setOnClickListener(v -> startHomePage(details.userId));
        mTvNickName.setOnClickListener(v -> startHomePage(details.userId));
        mTvTitle.setOnClickListener(v -> {
            Intent intent = new Intent(context, TopicDetailsActivity.class);
            intent.putExtra("topicId", details.topicId);
            startActivity(intent);
        });
        // The forward block opens the forwarded dynamic on the screen matching its isVideo.
        mLayoutForward.setOnClickListener(v -> startDetails(details.forwardData.dynamicId,
                details.forwardData.isVideo, false));

        // The adapter starts empty; its rows arrive with the first load.
        adapter = new DynamicVideoDetailsAdapter(null);
        adapter.addHeaderView(header);
        // Reaching the end of the list asks the presenter for the next page through
        // showManageLabel.
        adapter.setOnLoadMoreListener(() -> presenter.showManageLabel(dynamicId), mRecyclerView);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            DynamicDetailsMultipleItem item = adapter.getItem(position);
            // A recommended row opens that dynamic and a comment row starts a reply to it; other
            // rows ignore the tap.
            if (item instanceof DynamicDetailsRecommend) {
                DynamicDetailsRecommend recommend = (DynamicDetailsRecommend) item;
                startDetails(recommend.dynamicId, recommend.isVideo, false);
            } else if (item instanceof DynamicDetailsComment) {
                startReply((DynamicDetailsComment) item);
            }
        });
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            DynamicDetailsMultipleItem item = adapter.getItem(position);
            if (!(item instanceof DynamicDetailsComment)) {
                return;
            }
            DynamicDetailsComment comment = (DynamicDetailsComment) item;
            switch (view.getId()) {
                case R.id.ftiv_friends_dynamic_avatar:
                case R.id.tv_friends_dynamic_name:
                    startHomePage(comment.userId);
                    break;
                case R.id.iv_friends_dynamic_like:
                    if (requestIdle) {
                        requestIdle = false;
                        // Remembered so showLikeState knows which row to update when the result
                        // comes back.
                        likeComment = comment;
                        presenter.setManageVisible(comment.commentId, comment.isLike == 1);
                    }
                    break;
                case R.id.replyLayout: {
                    // The comment's fields go as extras to the comment details screen.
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
                    break;
                }
                default:
                    break;
            }
        });
        // User names inside comment rows open that user's home page.
        adapter.setUserNameClickListener((userId, userName) -> startHomePage(userId));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        presenter = new DynamicDetailsPresenterImpl(this);
        presenter.showManageNote(dynamicId);
    }

    private void startHomePage(String userId) {
        Intent intent = new Intent(context, HisHomePageActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    /**
     * headerType is always 1 here, so the opened screen shows that dynamic's own content rather
     * than a forward; isVideo 1 picks the video screen, any other value this one.
     */
    private void startDetails(String id, int isVideo, boolean comment) {
        Intent intent = new Intent(context, isVideo == 1
                ? DynamicVideoDetailsActivity.class : DynamicPictureDetailsActivity.class);
        intent.putExtra("dynamicId", id);
        intent.putExtra("headerType", 1);
        intent.putExtra("showComment", comment);
        startActivity(intent);
    }

    private void startReply(DynamicDetailsComment comment) {
        targetComment = comment;
        replying = true;
        // The hint becomes the reply label plus the author's name, so the user sees whom the text
        // answers.
        mEtCommentContent.setHint(getString(R.string.reply) + " " + comment.userName);
        KeyboardUtils.showKeyboard(mEtCommentContent);
    }

    private void endReply() {
        replying = false;
        // Clearing the text here also drops any draft when back closes the emoji panel.
        mEtCommentContent.setText("");
        mEtCommentContent.setHint(R.string.hint_comment_content);
    }

    private void toggleEmojiPanel() {
        if (mEmojiContainer.getVisibility() == View.GONE) {
            // The keyboard is hidden before the panel shows and shown again after it hides, so the
            // panel takes the keyboard's place.
            KeyboardUtils.hideKeyboard(mEtCommentContent);
            mIvEmojiKeyboard.setImageResource(R.drawable.ic_keyboard);
            mEmojiContainer.setVisibility(View.VISIBLE);
        } else {
            mIvEmojiKeyboard.setImageResource(R.drawable.ic_emoji_keyboard_normal);
            mEmojiContainer.setVisibility(View.GONE);
            KeyboardUtils.showKeyboard(mEtCommentContent);
        }
    }

    private void sendComment() {
        String content = mEtCommentContent.getText().toString().trim();
        // Blank or whitespace-only text, a pending request, or no loaded dynamic makes the tap do
        // nothing.
        if (TextUtils.isEmpty(content) || !requestIdle || details == null) {
            return;
        }
        requestIdle = false;
        // Only showCommentItem, showReplyItem and back with the panel open call endReply, so until
        // one of them runs, the text and the reply target stay as they are.
        if (replying) {
            presenter.showManageDetail(targetComment.userId, content, targetComment.commentId);
        } else {
            presenter.showManageDialog(dynamicId, content);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back closes an open emoji panel and ends any reply; only a back with the panel
        // closed leaves the screen.
        if (mEmojiContainer.getVisibility() == View.VISIBLE) {
            mEmojiContainer.setVisibility(View.GONE);
            mIvEmojiKeyboard.setImageResource(R.drawable.ic_emoji_keyboard_normal);
            endReply();
        } else {
            super.onBackPressed();
        }
    }

    private void showLikeAndCollect() {
        // Locale.CHINA fixes the number format; with 12 likes the text is the label, a space and
        // 12.
        mTvLike.setText(String.format(Locale.CHINA, "%s %d", getString(R.string.likes_hint), details.likeCount));
        mTvLike.setSelected(details.isLike == 1);
        mTvCollect.setText(String.format(Locale.CHINA, "%s %d", getString(R.string.collect1), details.collectionCount));
        mTvCollect.setSelected(details.isCollection == 1);
    }

    private void notifyComment(DynamicDetailsComment comment, int payload) {
        // Adapter positions count header rows and data indexes do not: with one header, a comment
        // at data index 3 is row 4. A comment no longer in the data is skipped.
        int index = adapter.getData().indexOf(comment);
        if (index >= 0) {
            // RecyclerView hands the payload on to the adapter's bind, so the row can be updated
            // in part instead of rebound whole.
            adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), payload);
        }
    }

    @Override
    public void showDynamicDetails(DynamicDetailsData data, boolean isFirstLoad, DynamicDetailsAllTitle allTitle,
                                   DynamicDetailsNoComment noComment) {
        // The title rows are kept for showCommentItem, which may add a comment to a list that had
        // none.
        details = data.details;
        this.allTitle = allTitle;
        this.noComment = noComment;
        Glide.with(this).load(details.avatarUrl).into(mIvAvatar);
        mTvNickName.setText(details.userName);
        mTvTitle.setVisibility(TextUtils.isEmpty(details.title) ? View.GONE : View.VISIBLE);
        mTvTitle.setText(TextUtils.isEmpty(details.title) ? "" : FormatUtils.wrapHashtag(details.title));
        mTvContent.setText(details.content);
        mTvCreateTime.setText(FormatUtils.formatRelativeDate(details.createTime));
        FriendsAllForwardData forward = details.forwardData;
        // headerType 1, or a dynamic with no forward, shows its own pictures; otherwise the
        // forward block shows the forwarded name and text, with a video cover for type 3 and a
        // picture grid for any other type.
        if (headerType == 1 || forward == null) {
            mLayoutForward.setVisibility(View.GONE);
            mNglPictures.setImagesData(details.pics);
            mNglPictures.showImages();
        } else {
            mNglPictures.setVisibility(View.GONE);
            mTvForwardName.setText(forward.userName);
            mTvForwardContent.setText(forward.content);
            if (headerType == 3) {
                mNglForward.setVisibility(View.GONE);
                Glide.with(this).load(forward.videoPic).into(mIvForwardVideo);
            } else {
                mIvForwardVideo.setVisibility(View.GONE);
                mNglForward.setImagesData(forward.pics);
                mNglForward.showImages();
            }
        }
        showLikeAndCollect();
        // The whole list is replaced by this load's rows.
        adapter.setNewData(data.multipleItemList);
        // The flag says whether another page of comments may follow.
        if (isFirstLoad) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
        // showComment is cleared after its first use, so later reloads do not open the keyboard
        // again.
        if (showComment) {
            showComment = false;
            KeyboardUtils.showKeyboard(mEtCommentContent);
        }
    }

    /**
     * The first load completed.
     */
    @Override
    public void showEmptyComments() {
        mLoadingLayout.showContent();
    }

    @Override
    public void showFollowResult(String message) {
        ToastUtil.showToast(context, message);
        // Shows the message and the error view, whose tap retries the first load.
        mLoadingLayout.showError();
    }

    @Override
    public void hideLikeLoading() {
        // The error view again, this time without a message.
        mLoadingLayout.showError();
    }

    @Override
    public void showCommentList(List<DynamicDetailsComment> list, boolean haveMore) {
        // Appends one page; haveMore decides whether the list may ask for another.
        adapter.addData(list);
        if (haveMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showCommentError(String message) {
        ToastUtil.showToast(context, message);
        adapter.loadMoreFail();
    }

    @Override
    public void hideCommentCount() {
        // Marks the page load as failed, like showCommentError, but shows no message.
        adapter.loadMoreFail();
    }

    /**
     * A new comment: it goes first under the all-comments title, which replaces the no-comment row.
     */
    @Override
    public void showCommentItem(DynamicDetailsComment comment) {
        endReply();
        List<DynamicDetailsMultipleItem> items = adapter.getData();
        // The first comment on a dynamic with none: a title with a count of 0 is made and takes
        // the no-comment row's place, or goes at the end if that row is absent.
        if (allTitle == null) {
            allTitle = new DynamicDetailsAllTitle(0);
            int index = noComment != null ? items.indexOf(noComment) : -1;
            if (index >= 0) {
                items.set(index, allTitle);
            } else {
                items.add(allTitle);
            }
        }
        // Example: rows [recommend, noComment] become [recommend, title 1, comment]; a second new
        // comment makes the title 2 and goes above the first.
        allTitle.all++;
        // A new comment that came without a reply list gets an empty one.
        if (comment.replyList == null) {
            comment.replyList = new ArrayList<>();
        }
        items.add(items.indexOf(allTitle) + 1, comment);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLikeResult(String message) {
        // Result callbacks such as this one set requestIdle back to true, which lets the bar's
        // buttons start a new request.
        requestIdle = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void hideRefreshing() {
        requestIdle = true;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void hideMoreComments() {
        requestIdle = true;
    }

    /**
     * A reply to targetComment: it joins the comment's replies.
     */
    @Override
    public void showReplyItem(DynamicDetailsComment.Reply reply) {
        endReply();
        // targetComment is the one startReply set; the new reply joins its list and count, and
        // only its row is refreshed.
        if (targetComment.replyList == null) {
            targetComment.replyList = new ArrayList<>();
        }
        targetComment.replyList.add(reply);
        targetComment.replyCount++;
        notifyComment(targetComment, 1);
    }

    @Override
    public void showToast(String message) {
        requestIdle = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void hideCommentLoading() {
        requestIdle = true;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showFollowLoading() {
        // Callbacks such as this one only reopen the bar, without a message.
        requestIdle = true;
    }

    /**
     * The dynamic's like toggled; liked says whether it was liked before.
     */
    @Override
    public void showDynamicState(String text, boolean liked) {
        // Example: liked true with 5 likes gives isLike 0 and 4 likes; liked false with 5 gives
        // isLike 1 and 6.
        details.isLike = liked ? 0 : 1;
        details.likeCount += liked ? -1 : 1;
        showLikeAndCollect();
    }

    @Override
    public void showDynamicError(String message) {
        requestIdle = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showEmptyState() {
        requestIdle = true;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showPraiseLoading() {
        requestIdle = true;
    }

    /**
     * The like of likeComment toggled; liked says whether it was liked before.
     */
    @Override
    public void showLikeState(String text, boolean liked) {
        // The same toggle on the remembered comment, after which only its row is redrawn.
        likeComment.isLike = liked ? 0 : 1;
        likeComment.likeCount += liked ? -1 : 1;
        notifyComment(likeComment, 2);
    }

    @Override
    public void showVideoError(String message) {
        requestIdle = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showCommentInput() {
        requestIdle = true;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showCommentLoading() {
        requestIdle = true;
    }

    /**
     * Collecting succeeded.
     */
    @Override
    public void showCollectResult(String message) {
        ToastUtil.showToast(context, message);
        // Collecting only ever adds: the state becomes 1 and the count rises by one.
        details.isCollection = 1;
        details.collectionCount++;
        showLikeAndCollect();
    }

    @Override
    public void showInviteError(String message) {
        requestIdle = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showReloadButton() {
        requestIdle = true;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void hideReloadButton() {
        requestIdle = true;
    }

    /**
     * From here to setCommentHint each callback only shows its text as a toast and leaves
     * requestIdle as it is; setCommentHint too shows its text as a toast, not as the input's hint.
     */
    @Override
    public void showShareResult(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showCommentHint(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showReportResult(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showNotice(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showPraiseError(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showDeleteResult(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showFollowError(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showRefreshError(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void setCommentHint(String hint) {
        ToastUtil.showToast(context, hint);
    }

    /**
     * From here down to onDestroy every callback is empty, so these events change nothing on this
     * screen.
     */
    @Override
    public void showCommentCount(String countText) {

    }

    @Override
    public void hidePraiseLoading() {

    }

    @Override
    public void hideEmptyState() {

    }

    @Override
    public void hideBottomLoading() {

    }

    @Override
    public void hideNoMore() {

    }

    @Override
    public void hideCommentRefresh() {

    }

    @Override
    public void showMoreComments() {

    }

    @Override
    public void showBottomLoading() {

    }

    @Override
    public void showNoMore() {

    }

    @Override
    public void showRefreshing() {

    }

    @Override
    public void hideFollowLoading() {

    }

    @Override
    public void hideDeleteLoading() {

    }

    @Override
    public void showAuthorState(String name) {

    }

    @Override
    public void showFollowState(String name, boolean followed) {

    }

    @Override
    public void showTagsState(String name) {

    }

    @Override
    public void setReplyVisible(String position, boolean visible) {

    }

    @Override
    public void showVideoState(String message) {

    }

    @Override
    public void showShareState() {

    }

    @Override
    public void showDeleteState() {

    }

    @Override
    public void showLikeState() {

    }

    @Override
    public void showLikeError(String message) {

    }

    @Override
    public void showCollectState() {

    }

    @Override
    public void showFollowState() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }
}
