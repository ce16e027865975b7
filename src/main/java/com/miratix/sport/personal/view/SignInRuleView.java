package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.SignInRule;

/**
 * Shows a SignInRule or an error message, then the content or the error view.
 */
public interface SignInRuleView {

    void showSignInRule(SignInRule rule);
    void showRuleError(String message);

    // 加载状态
    void showRuleContent();
    void showRuleErrorView();

}
