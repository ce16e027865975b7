package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.AccountBind;

/**
 * Account binding callbacks: content, network error, error and the current AccountBind.
 */
public interface AccountBindView {
    void showBindContent();
    void showBindNetworkError();
    void showBindError(String error);

    void showAccountBind(AccountBind accountBind);
}
