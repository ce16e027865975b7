/*
 * The same four-callback paging shape over HactivityPeople: the list with load-more and more
 * flags, a state with a message, and refreshing and loading toggles.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.details.HactivityPeople;

import java.util.List;

/**
 * 赛事活动报名者列表 View 接口。
 */
public interface HactivityPeopleView {

    void showPeopleList(List<HactivityPeople> peopleList, boolean isLoadMore, boolean haveMore);

    void showPeopleState(boolean loading, String message);

    void setPeopleRefreshing(boolean refreshing);

    void setPeopleLoading(boolean loading);
}
