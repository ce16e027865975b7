package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.LevelRuleExplain;

/**
 * Shows a LevelRuleExplain or an error; loading is shown and hidden separately.
 */
public interface LevelRuleView {

    void showLevelRule(LevelRuleExplain levelRule);
    void showLevelRuleError(String error);

    // 加载状态
    void showLevelRuleLoading();
    void hideLevelRuleLoading();

}
