/*
 * Four callbacks for a paged list of HomeItemHactivity: the list with isLoadMore and haveMore
 * flags, a loading state with a message, and separate refreshing and loading toggles.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.HomeItemHactivity;

import java.util.List;

/**
 * 赛事活动列表 View 接口。
 */
public interface HactivityListView {

    void showHactivityList(List<HomeItemHactivity> hactivityList, boolean isLoadMore, boolean haveMore);

    void showHactivityState(boolean loading, String message);

    void setHactivityRefreshing(boolean refreshing);

    void setHactivityLoading(boolean loading);
}
