/*
 * Declares the callbacks for a dynamic's detail content: the dynamic itself, its comment list,
 * single comments and replies, and outcomes for like, praise, collect, follow, delete, share and
 * video actions. Several actions have their own loading, result and error methods; follow has show
 * and hide loading plus result and error. The empty, reload, no-more and more-comments indicators
 * each come as a show/hide pair.
 */
package com.miratix.sport.friends.view;

import com.miratix.sport.bean.friends.DynamicDetailsAllTitle;
import com.miratix.sport.bean.friends.DynamicDetailsComment;
import com.miratix.sport.bean.friends.DynamicDetailsData;
import com.miratix.sport.bean.friends.DynamicDetailsNoComment;

import java.util.List;

public interface DynamicDetailContentView {

    /** 动态详情展示 */
    void showDynamicDetails(DynamicDetailsData data, boolean isFirstLoad, DynamicDetailsAllTitle allTitle, DynamicDetailsNoComment NoComment);

    /**
     * A general network failure, apart from showCollectNetworkError and showLikeNetworkError,
     * which are each scoped to one action.
     */
    void showNetworkError();

    void hideCommentCount();
    void hideDeleteLoading();

    /**
     * Separate from showCollectSuccess, so collecting and cancelling a collect are reported
     * through different methods.
     */
    void showCancelCollectSuccess(String text);

    void showToast(String message);

    void hideBottomLoading();
    void showLikeError(String message);
    /**
     * A comment like's answer: the server's text and the flag the like was sent with.
     */
    void showLikeState(String count, boolean liked);
    void hideLikeLoading();

    void showCollectNetworkError();
    void showCollectResult(String text);

    void showLikeResult(String text);

    void showVideoError(String error);

    /**
     * Takes the count as display text; hideCommentCount removes it.
     */
    void showCommentCount(String count);

    void showDeleteResult(String text);

    void showNotice(String notice);

    void showTopicPlaceholder(String authorText);

    void showFollowLoading();
    void showFollowError(String text);
    void showFollowResult(String text);
    void hideFollowLoading();

    void showCollectSuccess(String tagsText);

    void showEmptyState();

    void hideEmptyState();

    void showReloadButton();
    void hideReloadButton();

    void showCommentLoading();

    void showBottomLoading();

    void showNoMore();
    void hideNoMore();

    void showMoreComments();
    void hideMoreComments();

    void showCommentError(String message);
    void hideCommentLoading();

    void setCommentHint(String hint);

    void showEmptyComments();

    /** 展示评论列表 */
    void showCommentList(List<DynamicDetailsComment> comments, boolean haveMore);

    /**
     * Receives a single comment, separate from showCommentList's list-plus-haveMore call.
     */
    void showCommentItem(DynamicDetailsComment comment);
    /** 展示二级评论 */
    void showReplyItem(DynamicDetailsComment.Reply reply);


    /**
     * The dynamic like's answer: the server's text and the flag the like was sent with.
     */
    void showDynamicState(String text, boolean liked);

    void showShareResult(String videoState);

    void showCommentInput();
    void showLikeNetworkError();
    void showRefreshError(String error);

    void showPraiseLoading();
    void showPraiseError(String error);

    void showDynamicError(String message);
    void hidePraiseLoading();
}
