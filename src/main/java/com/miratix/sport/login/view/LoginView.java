/*
 * A login screen gets loading toggles, per-field errors for phone, code and password, success or
 * failure notices, input clearing and free messages.
 */
package com.miratix.sport.login.view;

public interface LoginView {

    void showLoading();

    void hideLoading();

    void showPhoneError(String error);

    void showCodeError(String error);

    void showPasswordError(String error);

    void onLoginSuccess();

    void onLoginFailed();

    void clearInput();

    void showMessage(String msg);

    void showCodeNetworkError();

}
