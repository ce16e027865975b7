package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.daily.DailyQuestionData;
import com.miratix.sport.bean.home.daily.DailyQuestionItemComment;
import com.miratix.sport.bean.home.daily.DailyQuestionItemNoComment;
import com.miratix.sport.bean.home.daily.DailyQuestionTitleAll;

import java.util.List;

public interface DailyQuestionDetailView {

    void showQuestionLoading();

    void hideQuestionLoading();

    /**
     * The title and no-comment beans come with the question data in one call.
     */
    void showQuestionDetails(DailyQuestionData data, boolean isFirstLoad, DailyQuestionTitleAll dailyQuestionTitleAll, DailyQuestionItemNoComment NoComment);

    void showQuestionEmpty();

    void showQuestionError(String answers);

    void showQuestionRefresh();

    void hideQuestionEmpty();

    void hideQuestionRefresh();

    void showQuestionToast(String toast);

    void showQuestionNotice(String notice);

    void showQuestionTitle(String name);

    void hideQuestionFooter();

    void showQuestionFooter();

    void showQuestionRetry();

    void hideQuestionRetry();

    void showQuestionComment(DailyQuestionItemComment comment);

    /**
     * Replies are expanded or collapsed by a String target id.
     */
    void setQuestionReplyExpand(String targetId, boolean expand);

    /**
     * The boolean here is isFirstLoad, not a has-more flag.
     */
    void showQuestionComments(List<DailyQuestionItemComment> list, boolean isFirstLoad);

    void hideQuestionComments();

    void showQuestionHint(String message);

    void showQuestionReply(DailyQuestionItemComment.Reply data);

    void showQuestionMessage(String message);

    void showQuestionWarning(String message);

    void showQuestionMore();
}
