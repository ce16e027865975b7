/*
 * Paging callbacks for SearchItemDailyQuestion results: a state with a message, a loading toggle,
 * the list with isLoadMore and haveMore, and a refreshing toggle.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.search.SearchItemDailyQuestion;

import java.util.List;

/**
 * 搜索每天一题列表 View 接口。
 */
public interface SearchDailyQuestionView {

    void showSearchQuestionState(boolean loading, String message);

    void setSearchQuestionLoading(boolean loading);

    void showSearchQuestions(List<SearchItemDailyQuestion> questions, boolean isLoadMore, boolean haveMore);

    void setSearchQuestionRefreshing(boolean refreshing);
}
