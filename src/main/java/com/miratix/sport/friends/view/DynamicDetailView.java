/*
 * Declares the callbacks for a dynamic detail screen: the dynamic with its title and no-comment
 * data, a paged comment list, single comments and replies, and per-action feedback for praise,
 * like, collect, follow, share, delete, video, report and invite. Follow has a no-argument
 * showFollowState and a two-argument overload with a name and a followed flag; showLikeState
 * likewise has a no-argument form and a String-plus-boolean form.
 */
package com.miratix.sport.friends.view;

import com.miratix.sport.bean.friends.DynamicDetailsAllTitle;
import com.miratix.sport.bean.friends.DynamicDetailsComment;
import com.miratix.sport.bean.friends.DynamicDetailsData;
import com.miratix.sport.bean.friends.DynamicDetailsNoComment;

import java.util.List;

public interface DynamicDetailView {

    void showDynamicDetails(DynamicDetailsData data, boolean isFirstLoad, DynamicDetailsAllTitle allTitle, DynamicDetailsNoComment noComment);

    void showRefreshing();

    void showDynamicError(String message);

    void hideRefreshing();

    void showEmptyState();

    void showEmptyComments();

    void showRefreshError(String message);

    void showBottomLoading();

    void showAuthorState(String name);

    /**
     * Overloads the no-argument showFollowState; Java picks the form by argument count, so each
     * call site selects its own form.
     */
    void showFollowState(String name, boolean followed);

    void showTagsState(String name);

    void showNoMore();

    void showNotice(String message);

    void hideEmptyState();

    void showReloadButton();

    void hideReloadButton();

    void showDeleteResult(String message);

    void showReportResult(String message);

    void showCommentCount(String countText);

    void showMoreComments();

    void hideMoreComments();

    /**
     * Receives the comment list with a haveMore flag; showCommentItem and showReplyItem deliver
     * single entries.
     */
    void showCommentList(List<DynamicDetailsComment> list, boolean haveMore);

    void showCommentItem(DynamicDetailsComment comment);

    void hideNoMore();

    void showReplyItem(DynamicDetailsComment.Reply reply);

    void showPraiseLoading();

    /**
     * The position is passed as a String rather than an int.
     */
    void setReplyVisible(String position, boolean visible);

    void showPraiseError(String message);

    void hidePraiseLoading();

    void showVideoState(String message);

    void showVideoError(String message);

    void showShareState();

    void showShareResult(String message);

    void showDeleteState();

    void hideDeleteLoading();

    void showLikeState();

    void showLikeResult(String message);

    void showLikeError(String message);

    void hideLikeLoading();

    void showCollectState();

    void showCollectResult(String message);

    void showCommentLoading();

    void showCommentError(String message);

    void hideCommentLoading();

    void showFollowState();

    void showFollowError(String message);

    void showFollowResult(String message);

    void hideFollowLoading();

    void hideCommentCount();

    void showCommentHint(String message);

    void hideBottomLoading();

    void showToast(String message);

    void showFollowLoading();

    void setCommentHint(String hint);

    void hideCommentRefresh();

    void showInviteError(String message);

    void showCommentInput();

    /**
     * Pairs a text with a liked flag; the two-argument showLikeState names its boolean visible
     * instead.
     */
    void showDynamicState(String text, boolean liked);

    void showLikeState(String text, boolean visible);
}
