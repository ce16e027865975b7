/*
 * Stand-in for the QQ open SDK's IUiListener, because no registry serves the QQ SDK
 * (com.tencent.tauth). Written from the app's callers.
 */
package com.tencent.tauth;

/**
 * Receives the outcome of a QQ request: exactly one of the three methods is called.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
