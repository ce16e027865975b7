/*
 * Four callbacks for a paged recommended-question list: the list with isLoadMore and haveMore
 * flags, a loading-plus-message state, and separate refreshing and loading toggles.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.daily.DailyQuestionItemRecommend;

import java.util.List;

public interface DailyQuestionRecommendView {

    void showRecommendState(boolean loading, String message);

    void showRecommendList(List<DailyQuestionItemRecommend> daily, boolean isLoadMore, boolean haveMore);

    void setRecommendRefreshing(boolean refreshing);

    void setRecommendLoading(boolean loading);
}
