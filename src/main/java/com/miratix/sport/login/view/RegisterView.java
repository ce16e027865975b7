package com.miratix.sport.login.view;

/**
 * Registration callbacks; code errors and register errors have separate methods.
 */
public interface RegisterView {

    void showLoading();

    void hideLoading();

    void showCodeError(String msg);

    void showRegisterError(String errorMsg);

    void showRegisterTip(String msg);

    void onRegisterSuccess();

    void clearInput();

    void showMessage(String message);

    void onRegisterRetry();

    void resetForm();

}
