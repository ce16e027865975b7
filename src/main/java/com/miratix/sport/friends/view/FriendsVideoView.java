/*
 * Declares callbacks for a video feed: showVideoDynamics and appendVideoDynamics both take a list
 * with a hasMore flag. It also has show/hide pairs for loading, empty, footer, refresh, more,
 * retry and banner, and several text outlets.
 */
package com.miratix.sport.friends.view;

import com.miratix.sport.bean.friends.FriendsVideoDynamic;

import java.util.List;

/**
 * 视频页 View 接口。
 */
public interface FriendsVideoView {

    /**
     * hasMore tells whether further pages exist after this batch, as on showVideoDynamics.
     */
    void appendVideoDynamics(List<FriendsVideoDynamic> dynamics, boolean hasMore);

    /**
     * Shares its signature with appendVideoDynamics, so a call to the wrong one still compiles;
     * check the method name at each call site.
     */
    void showVideoDynamics(List<FriendsVideoDynamic> dynamics, boolean hasMore);

    void hideVideoEmpty();

    void showVideoTip(String tip);

    void setVideoRefreshing(boolean refreshing);

    void showVideoSubtitle(String subtitle);

    void showVideoLoading();

    void hideVideoLoading();

    void hideVideoMore();

    void showVideoFailure(String error);

    void showVideoRetry();

    void showVideoFooter();

    void showVideoWarning(String msg);

    /**
     * showVideoState and showVideoChange both take a String followed by a boolean.
     */
    void showVideoState(String state, boolean enabled);

    void showVideoAlert(String msg);

    void hideVideoFooter();

    void showVideoRefresh();

    void hideVideoRefresh();

    void showVideoMessage(String message);

    void showVideoNotice(String message);

    void showVideoMore();

    void hideVideoRetry();

    void showVideoBanner();

    void showVideoTitle(String title);

    void hideVideoBanner();

    void showVideoError(String message);

    void showVideoEmpty();

    void showVideoTag(String tag);

    void showVideoToast(String toast);

    void setVideoEnabled(boolean enabled);

    void showVideoHint(String hint);

    void showVideoChange(String change, boolean enabled);
}
