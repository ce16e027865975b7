/*
 * Declares callbacks for a reply thread under a dynamic's comment: paged reply details, loading,
 * refresh, empty, failed and deleted states, reply input and sending state, the like state, and
 * text outlets that include a reply count.
 */
package com.miratix.sport.friends.view;

import com.miratix.sport.bean.friends.DynamicDetailsComment;
import com.miratix.sport.bean.friends.DynamicDetailsReplyDetails;

public interface DynamicCommentReplyView {

    void showReplyHint(String message);

    void showReplyDetails(DynamicDetailsReplyDetails data, boolean isFirstLoad, boolean hasMore);

    void hideReplyLoading();

    void showReplyLoading();

    void showReplyRefresh();

    void showReplyEmpty();

    void showReplyFailed();

    void showReplyToComment(DynamicDetailsComment.Reply comment, String hint);

    void setReplyEnabled(boolean enabled);

    void setReplyState(boolean sending, String status);

    /**
     * Takes the count as ready-made text, not a number, alongside the liked flag.
     */
    void showReplyLikeState(String countText, boolean liked);

    void setReplyLikeEnabled(boolean enabled);

    void showReplyToast(String message);

    void showReplyDeleted();

    void showReplyError(String message);

    void showReplyNotice(String text);

    void showReplyCount(String message);
}
