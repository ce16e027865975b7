/*
 * Declares callbacks for a collection tab: whole data through showCollectData with an isRefresh
 * flag, appended pages through appendCollectData with a hasMore flag, show/hide pairs for empty,
 * footer, no-more and refresh, and text outlets.
 */
package com.miratix.sport.friends.view;

import com.miratix.sport.bean.friends.HisHomePageCollectData;

/**
 * 他人主页-收藏 Tab View 接口。
 */
public interface HisCollectView {

    void showCollectData(HisHomePageCollectData data, boolean isRefresh);

    /**
     * Its flag is hasMore, while showCollectData's is isRefresh; both take the same
     * HisHomePageCollectData type.
     */
    void appendCollectData(HisHomePageCollectData data, boolean hasMore);

    void showNoMoreCollect();

    void showCollectCount(String count);

    void showCollectEmpty();

    void hideCollectList();

    void showCollectNetworkError();

    void hideCollectEmpty();

    void onLikeFailed();

    void showCollectFooter();

    void hideCollectFooter();

    void showCollectMessage(String message);

    void showCollectPlaceholder();

    void showCollectError(String message);

    void showCollectTitle(String title);

    void showCollectToast(String toast);

    void showCollectTip(String tip);

    void showCollectHint(String hint);

    void hideNoMoreCollect();

    void showCollectWarning(String warning);

    void showCollectRefresh();

    void hideCollectRefresh();

    void showCollectNotice(String notice);

    void showCollectState(String state, boolean enabled);
}
