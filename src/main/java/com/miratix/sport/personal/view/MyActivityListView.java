/*
 * Paged MyActivityVActivity list: both deliveries and errors carry a refresh flag, and refreshing
 * and load-more enabling are set by their own calls.
 */
package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.MyActivityVActivity;

import java.util.List;

public interface MyActivityListView {
    void setActivityRefreshing(boolean refreshing);
    void showActivityError(String error, boolean isRefresh);
    void setActivityLoadMore(boolean enabled);
    void showActivities(List<MyActivityVActivity> activities, boolean isRefresh, boolean hasMore);

}
