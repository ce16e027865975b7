/*
 * Honor screen outputs: error, empty, tip and message texts, plus loading toggles.
 */
package com.miratix.sport.personal.view;

public interface HonorView {
    void showHonorError(String message);
    void showHonorEmpty();
    void showHonorTip(String tip);

    // 加载状态
    void showLoading();
    void hideLoading();

    void showHonorMessage(String message);

}
