package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.LevelRuleExplain;

/**
 * Shows a LevelRuleExplain or an error, then the content or the error view.
 */
public interface LevelRuleView {

    void showLevelRule(LevelRuleExplain levelRule);
    void showLevelRuleError(String error);

    // 加载状态
    void showLevelRuleContent();
    void showLevelRuleErrorView();

}
