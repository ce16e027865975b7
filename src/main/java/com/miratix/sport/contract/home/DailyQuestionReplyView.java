/*
 * Declares callbacks for a reply-detail screen: paged reply details with first-load and more
 * flags, show/hide states for loading and retry, empty and refresh states, and controls for
 * sending a reply and for liking.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.daily.DailyQuestionItemComment;
import com.miratix.sport.bean.home.daily.DailyQuestionReplyDetails;

public interface DailyQuestionReplyView {

    void showReplyHint(String message);

    void hideReplyLoading();

    void showReplyEmpty();

    void showReplyDetails(DailyQuestionReplyDetails data, boolean isFirstLoad, boolean isHaveMore);

    void showReplyError(String s);

    void showReplyToComment(DailyQuestionItemComment.Reply data, String content);

    void setReplyEnabled(boolean enabled);

    /**
     * Combines a sending flag with a status text; setReplyEnabled toggles the input separately.
     */
    void setReplyState(boolean sending, String status);

    void setReplyLikeEnabled(boolean enabled);

    void showReplyLikeState(String likeCount, boolean liked);

    void showReplyToast(String toast);

    void showReplyNotice(String notice);

    void showReplyLoading();

    void showReplyRefresh();

    void showReplyRetry();

    void hideReplyRetry();
}
