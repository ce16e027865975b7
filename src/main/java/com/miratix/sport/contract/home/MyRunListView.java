/*
 * Four callbacks for a paged list of MyRun items; here the state method's flag is named
 * refreshing, not loading.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.MyRun;

import java.util.List;

public interface MyRunListView {

    void showMyRuns(List<MyRun> videos, boolean isLoadMore, boolean haveMore);

    void showMyRunState(boolean refreshing, String message);

    void setMyRunLoading(boolean loading);

    void setMyRunRefreshing(boolean refreshing);
}
