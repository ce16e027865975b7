/*
 * Reward claiming reports a claimed notice, error, tip and message texts, and loading toggles.
 */
package com.miratix.sport.personal.view;

public interface TaskRewardView {
    void onRewardClaimed();
    void showRewardError(String error);

    void showRewardTip(String tip);

    // 加载状态
    void showLoading();
    void hideLoading();

    void showRewardMessage(String message);

}
