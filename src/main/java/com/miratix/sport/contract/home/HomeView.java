/*
 * Declares the home screen's callbacks: the main data call with refresh and more flags, a separate
 * look list with its own isLoadMore flag, show/hide pairs for loading, empty, refresh, retry,
 * banner and footer, and several plain text outlets.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.HomeData;
import com.miratix.sport.bean.home.HomeItemLook;

import java.util.List;

/**
 * 首页 View 接口。
 */
public interface HomeView {

    void hideHomeLoading();

    /**
     * 显示首页数据。
     *
     * @param homeData            首页数据
     * @param isRefresh           是否下拉刷新
     * @param hasMore             是否还有更多
     */
    void showHomeData(HomeData homeData, boolean isRefresh, boolean hasMore);

    void showHomeError(String hint);

    void showHomeMessage(String message);

    void showHomeState(String desc, boolean enabled);

    void showHomeHint(String hint);

    void showHomeEmpty();

    void showHomeToast(String message);

    void showHomeNotice(String notice);

    void setHomeRefreshing(boolean refreshing);

    /**
     * The argument order differs from showHomeState, which takes the String first; because the
     * types differ, a swapped call does not compile.
     */
    void showHomeStatus(boolean loadMore, String message);

    void setHomeEnabled(boolean enabled);

    void showHomeRefresh();

    void hideHomeBanner();

    void showHomeTitle(String title);

    void showHomeSubtitle(String subtitle);

    void hideHomeFooter();

    void showHomeTip(String tip);

    void showHomeRetry();

    void hideHomeRetry();

    void showHomeWarning(String warning);

    void showHomeFooter();

    void showHomeLoading();

    void hideHomeEmpty();

    /**
     * Its isLoadMore flag is independent of the isRefresh flag passed to showHomeData.
     */
    void showHomeLooks(List<HomeItemLook> alive, boolean isLoadMore);

    /**
     * Takes the banner as a URL string; hideHomeBanner takes nothing.
     */
    void showHomeBanner(String url);

    void hideHomeRefresh();

    void showHomeEmptyView();
}
