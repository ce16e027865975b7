package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.LevelUpReward;

import java.util.List;

/**
 * Rewards list contract with distinct callbacks for data, content and error.
 */
public interface LevelUpRewardView {
    void showLevelUpRewards(List<LevelUpReward> rewards);
    void showRewardContent();
    void showRewardError(String msg);
    void showRewardErrorView();

}
