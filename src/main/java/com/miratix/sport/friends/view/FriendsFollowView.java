/*
 * Declares callbacks for a follow feed: a paged list of FriendsFollowDynamic, a separate list of
 * InterestedPeople, a whole FriendsFollowData, dynamic-deletion outcomes, unfollow results, and
 * show/hide pairs for loading, load-more, empty, footer and refresh, with many plain text outlets.
 */
package com.miratix.sport.friends.view;

import com.miratix.sport.bean.friends.FriendsFollowData;
import com.miratix.sport.bean.friends.FriendsFollowDynamic;
import com.miratix.sport.bean.friends.InterestedPeople;

import java.util.List;

/**
 * 关注页 View 接口。
 */
public interface FriendsFollowView {

    /**
     * Carries only an isLoadMore flag and no haveMore; the end of the data is reported through
     * showNoFollowMore.
     */
    void showFollowDynamics(List<FriendsFollowDynamic> dynamics, boolean isLoadMore);

    /**
     * Deletion has four outcomes: showDeleteDynamicFailure with no text, showDeleteDynamicError
     * with a message, showDeleteDynamicSuccess with a userId, and onDeleteDynamicComplete.
     */
    void showDeleteDynamicFailure();

    void showInterestedPeople(List<InterestedPeople> people);

    void showDeleteDynamicSuccess(String userId);

    void showUnfollowResult(String message);

    void hideFollowLoading();

    void hideFollowList();

    void showFollowAlert(String msg);

    void showFollowSubtitle(String subtitle);

    void showDeleteDynamicError(String message);

    void showFollowToast(String toast);

    void showFollowTitle(String title);

    void showFollowError(String tag);

    void showLoadMoreFollow();

    void hideLoadMoreFollow();

    void showNoFollowMore();

    void hideFollowEmpty();

    void showFollowRetry();

    void showFollowRefresh();

    void hideFollowRefresh();

    void showFollowFooter();

    void hideFollowFooter();

    void showFollowFailure(String error);

    void showFollowData(FriendsFollowData data);

    void showFollowState(String message, boolean enabled);

    void showFollowChange(String message, boolean enabled);

    void setFollowRefreshing(boolean refreshing);

    void setFollowEnabled(boolean enabled);

    void showFollowHint(String hint);

    void showFollowNotice(String notice);

    void showFollowCount(String warning);

    void showFollowMessage(String tip);

    void showFollowLoading();

    void showFollowEmpty();

    void onDeleteDynamicComplete();

    void showFollowEmptyView();
}
