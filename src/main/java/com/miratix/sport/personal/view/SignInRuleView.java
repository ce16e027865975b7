package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.SignInRule;

/**
 * Shows a SignInRule or an error message; loading is toggled separately.
 */
public interface SignInRuleView {

    void showSignInRule(SignInRule rule);
    void showRuleError(String message);

    // 加载状态
    void showRuleLoading();
    void hideRuleLoading();

}
