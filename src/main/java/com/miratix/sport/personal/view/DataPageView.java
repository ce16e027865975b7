/*
 * Page states for loading and empty, tips, submit errors, empty text, network and server errors as
 * strings, and a retry hook.
 */
package com.miratix.sport.personal.view;

public interface DataPageView {
    // 加载状态
    void showLoading();
    void hideLoading();
    void showEmpty();
    void hideEmpty();

    void showTip(String tip);
    void showSubmitError(String errorText);

    void showEmptyText(String emptyTex);  // 显示具体的emptyText
    void showNetworkError(String error); // 显示网络错误
    void showServerError(String error);  // 显示服务器错误

    void onRetry(); // 重试（刷新）
}
