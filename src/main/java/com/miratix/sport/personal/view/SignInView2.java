/*
 * A MySignIn and a MySignInData are delivered by separate methods, alongside loading toggles,
 * error and tip texts, a success notice and a retry hook.
 */
package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.MySignIn;
import com.miratix.sport.bean.personal.MySignInData;

public interface SignInView2 {
    // 加载状态
    void showSignInLoading();
    void hideSignInLoading();

    // 错误
    void showSignInError(String error);
    void showSignInTip(String text);

    // 数据
    void showSignIn(MySignIn signIn);
    void showSignInData(MySignInData signInData);
    void onSignInSuccess();

    void onSignInRetry();
}
