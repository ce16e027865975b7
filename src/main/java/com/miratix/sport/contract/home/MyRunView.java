package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.MyRun;

import java.util.List;

/**
 * 我的跑步记录列表 View 接口。
 */
public interface MyRunView {

    /**
     * Takes both isRefresh and hasMore, so one call reports page position and whether more pages
     * follow.
     */
    void appendMyRuns(List<MyRun> runs, boolean isRefresh, boolean hasMore);

    void showMyRunStatus(boolean empty, String message);

    /**
     * The flag is named enabled although the method sets the empty state.
     */
    void setMyRunEmpty(boolean enabled);

    void setMyRunEnabled(boolean enabled);
}
