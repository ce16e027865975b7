/*
 * Stand-in for the Weibo SDK's WbShareCallback, because no registry serves the Weibo SDK
 * (com.sina.weibo.sdk). Written from the app's callers.
 */
package com.sina.weibo.sdk.share;

/**
 * Outcome of a Weibo share, handed over by WbShareHandler.doResultIntent.
 */
public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
