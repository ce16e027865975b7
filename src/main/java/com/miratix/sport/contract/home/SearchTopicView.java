/*
 * Paging callbacks for SearchItemTopic results: the list with isLoadMore and haveMore flags, a
 * state with a message, and loading and refreshing toggles.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.search.SearchItemTopic;

import java.util.List;

/**
 * 搜索话题列表 View 接口。
 */
public interface SearchTopicView {

    void showSearchTopics(List<SearchItemTopic> topics, boolean isLoadMore, boolean haveMore);

    void showSearchTopicState(boolean loading, String message);

    void setSearchTopicLoading(boolean loading);

    void setSearchTopicRefreshing(boolean refreshing);
}
