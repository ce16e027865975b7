/*
 * Loading toggles, a loaded Agreement, and errors reported either as a message or as a bare
 * network failure.
 */
package com.miratix.sport.login.view;

import com.miratix.sport.bean.login.Agreement;

public interface AgreementView {
    void showLoading();

    void hideLoading();

    void showAgreement(Agreement agreement);

    void showAgreementError(String message);

    void showAgreementNetworkError();
}
