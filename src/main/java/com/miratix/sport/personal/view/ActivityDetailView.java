/*
 * An activity detail screen declares two loading pairs, one detail-specific and one general, plus
 * error, join, tip and refresh callbacks.
 */
package com.miratix.sport.personal.view;

public interface ActivityDetailView {

    void showDetailLoading();
    void hideDetailLoading();

    void showDetailError(String error);
    void onJoinSuccess();

    void onDetailRefresh();

    void showJoinTip(String tip);

    void showLoading();

    void hideLoading();
}
