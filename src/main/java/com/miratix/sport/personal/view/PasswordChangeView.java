package com.miratix.sport.personal.view;

/**
 * Password change callbacks; phone and code errors are reported per field.
 */
public interface PasswordChangeView {
    void showLoading();
    void hideLoading();

    void showNewPhoneError(String error);
    void showCodeError(String error);
    void showMessage(String message);

    void onChangeSuccess();
    void onChangeFailed();

    void clearInput();

    void showCodeSent(String message);

    void resetForm();

}
