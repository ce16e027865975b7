/*
 * Paging callbacks for SearchItemHactivity results: the list with isLoadMore and haveMore, a
 * loading state with a message, and refreshing and loading toggles.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.search.SearchItemHactivity;

import java.util.List;

/**
 * 搜索赛事活动列表 View 接口。
 */
public interface SearchHactivityView {

    void showSearchHactivities(List<SearchItemHactivity> hactivities, boolean isLoadMore, boolean haveMore);

    void showSearchState(boolean loading, String message);

    void setSearchRefreshing(boolean refreshing);

    void setSearchLoading(boolean loading);
}
