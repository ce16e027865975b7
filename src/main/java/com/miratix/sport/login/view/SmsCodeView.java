/*
 * Sending and verifying a code, ending a countdown and receiving a UserKey, with loading toggles.
 */
package com.miratix.sport.login.view;

import com.miratix.sport.bean.login.UserKey;

public interface SmsCodeView {

    void showLoading();

    void hideLoading();

    void showCodeSent(String message);

    void onCountdownEnd();

    void onUserKeyReceived(UserKey userKey);

    void onCodeVerified();

}
