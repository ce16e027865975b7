/*
 * Points screen outputs: error, tip and message texts, loading toggles and a refresh hook.
 */
package com.miratix.sport.personal.view;

public interface PointsView {
    void showPointsError(String errorMsg);
    void showPointsTip(String pointsTip);

    // 加载状态
    void showLoading();
    void hideLoading();
    void onPointsRefresh();

    void showPointsMessage(String message);


}
