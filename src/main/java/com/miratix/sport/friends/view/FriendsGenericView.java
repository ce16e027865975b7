/*
 * Six shared callbacks: error and toast text, an empty page, refresh start and end, and a network
 * error.
 */
package com.miratix.sport.friends.view;

public interface FriendsGenericView {

    void showErrorMessage(String message);

    void showToastMessage(String toast);

    void showEmptyPage();

    void onRefreshStart();

    void onRefreshEnd();

    void showNetworkError();
}
