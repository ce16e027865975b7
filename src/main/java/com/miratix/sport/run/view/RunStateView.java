/*
 * Loading, message and publish-outcome contract.
 */
package com.miratix.sport.run.view;

public interface RunStateView {

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showPublishSuccess();

    void showPublishRetry();

    /**
     * Overload of showPublishRetry that carries a message.
     */
    void showPublishRetry(String message);
}
