package com.miratix.sport.personal.view;

/**
 * Password change callbacks; phone, code and new password errors are reported per field.
 */
public interface PasswordChangeView {
    void showLoading();
    void hideLoading();

    void showNewPhoneError(String error);
    void showCodeError(String error);
    void showNewPasswordError(String error);

    void onChangeSuccess();
    void onChangeFailed();

    void clearInput();

    void showMessage(String msg);

    void resetForm();

}
