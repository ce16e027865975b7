package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.AccountBind;

/**
 * Account binding callbacks: loading, success, error and the current AccountBind.
 */
public interface AccountBindView {
    void showBindLoading();
    void onBindSuccess();
    void showBindError(String error);

    void showAccountBind(AccountBind accountBind);
}
