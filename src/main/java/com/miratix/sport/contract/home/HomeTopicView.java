/*
 * Paging callbacks for HomeItemTopic items: a state with a message, the list with isLoadMore and
 * haveMore, and loading and refreshing toggles.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.HomeItemTopic;

import java.util.List;

public interface HomeTopicView {

    void showTopicState(boolean loading, String message);

    void showTopicList(List<HomeItemTopic> topic, boolean isLoadMore, boolean haveMore);

    void setTopicLoading(boolean loading);

    void setTopicRefreshing(boolean refreshing);
}
