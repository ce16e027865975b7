/*
 * Paged tab list of MyActivityHActivity: each delivery and each failure carries a refresh flag,
 * while the refreshing state and tips are set separately.
 */
package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.MyActivityHActivity;

import java.util.List;

public interface ActivityTabView {
    void showTabActivities(List<MyActivityHActivity> list, boolean isRefresh, boolean hasMore);
    void setTabRefreshing(boolean refreshing);
    void showTabLoadFailure(boolean isRefresh);
    void showActivityTabTip(String string, boolean refresh);
}
