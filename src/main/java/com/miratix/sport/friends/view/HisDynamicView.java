/*
 * Declares callbacks for a dynamics tab: one showDynamicData call that carries the data with
 * refresh and more flags, show/hide pairs for empty, footer, loading and retry, refreshing and
 * enabled toggles, and text outlets that include a count.
 */
package com.miratix.sport.friends.view;

import com.miratix.sport.bean.friends.HisHomePageDynamicData;

/**
 * 他人主页-动态 Tab View 接口。
 */
public interface HisDynamicView {

    /**
     * isRefresh and hasMore are adjacent booleans, so swapping them compiles silently.
     */
    void showDynamicData(HisHomePageDynamicData data, boolean isRefresh, boolean hasMore);

    void showDynamicEmpty();

    void hideDynamicEmpty();

    void showDynamicSubtitle(String tip);

    void showDynamicFooter();

    void hideDynamicFooter();

    void showDynamicLoading();

    void showDynamicTitle(String name);

    void showDynamicRetry();

    void hideDynamicRetry();

    void showDynamicError(String message);

    void showDynamicState(String state, boolean enabled);

    void hideDynamicLoading();

    void showDynamicHint(String hint);

    void showDynamicToast(String toast);

    void showDynamicNotice(String notice);

    void showDynamicChange(String change, boolean enabled);

    void setDynamicEnabled(boolean enabled);

    void showDynamicCount(String countText);

    void setDynamicRefreshing(boolean refreshing);

}
