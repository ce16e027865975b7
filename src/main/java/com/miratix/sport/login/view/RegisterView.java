/*
 * Registration screen contract: loading toggles, a code error, result and tip texts, input
 * clearing and a completion notice; network errors arrive without text.
 */
package com.miratix.sport.login.view;

public interface RegisterView {

    void showLoading();

    void hideLoading();

    void showCodeError(String msg);

    void showRegisterResult(String message);

    void showRegisterTip(String msg);

    void showNetworkError();

    void clearInput();

    void showMessage(String message);

    void onRegistered();

    void showCodeNetworkError();

}
