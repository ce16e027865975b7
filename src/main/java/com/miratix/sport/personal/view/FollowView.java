/*
 * A MyFollow list with an empty state, loading toggles, distinct messages for follow, unfollow and
 * error, and a refresh hook.
 */
package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.MyFollow;

import java.util.List;

public interface FollowView {

    void showFollows(List<MyFollow> follows);
    void showFollowEmpty();
    void showFollowError(String message);
    void showUnfollowMessage(String message);
    void showFollowMessage(String message);

    void showFollowLoading();
    void hideFollowLoading();

    void onFollowRefresh();
}
