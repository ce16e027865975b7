/*
 * Declares callbacks for a recommended feed: a paged list of FriendsRecommendDynamic with an
 * isLoadMore flag, a whole FriendsRecommendData with an isRefresh flag, show/hide pairs for empty,
 * banner, footer, load-more, retry and refresh, and a set of text outlets.
 */
package com.miratix.sport.friends.view;

import com.miratix.sport.bean.friends.FriendsRecommendData;
import com.miratix.sport.bean.friends.FriendsRecommendDynamic;

import java.util.List;

/**
 * 推荐页 View 接口。
 */
public interface FriendsRecommendView {

    /**
     * As in the follow feed, no haveMore flag travels with the list; showNoRecommendMore reports
     * the end.
     */
    void showRecommendDynamics(List<FriendsRecommendDynamic> dynamics, boolean isLoadMore);

    void showRecommendLoading();

    void setRecommendRefreshing(boolean refreshing);

    void showRecommendAlert(String msg);

    void showRecommendSubtitle(String subtitle);

    void showRecommendEmpty();

    void hideRecommendEmpty();

    void showRecommendTip(String tip);

    void showRecommendError(String message);

    void showRecommendToast(String toast);

    void setRecommendEnabled(boolean enabled);

    void showRecommendBanner();

    void hideRecommendBanner();

    void showHactivityTitle(String title);

    void showRecommendTag(String tag);

    void hideRecommendRefresh();

    void showRecommendFooter();

    void hideRecommendFooter();

    void showRecommendFailure(String error);

    void showLoadMoreRecommend();

    void hideLoadMoreRecommend();

    void showNoRecommendMore();

    void showRecommendRetry();

    void hideRecommendRetry();

    void showRecommendRefresh();

    void showRecommendData(FriendsRecommendData data, boolean isRefresh);

    /**
     * The state and change calls share the String-plus-boolean shape, so arguments given in the
     * wrong order fail to compile.
     */
    void showRecommendState(String message, boolean enabled);

    void showRecommendChange(String message, boolean enabled);

    void showRecommendHint(String hint);

    void showRecommendNotice(String notice);

    void showRecommendWarning(String warning);

    void showRecommendMessage(String message);
}
