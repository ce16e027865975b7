/*
 * Stand-in for the Weibo SDK's WbShareHandler, because no registry serves the Weibo SDK
 * (com.sina.weibo.sdk). Written from the app's callers. The Weibo client is not installed beside
 * the app, so no share goes through: a result handed back reports a cancel or a failure, never a
 * success.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    public WbShareHandler(Activity activity) {
    }

    /**
     * Registers the app with the Weibo client; there is none to register with.
     */
    public void registerApp() {
    }

    /**
     * Hands the message to the Weibo client. There is none here, so nothing is opened and the
     * message goes nowhere.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }

    /**
     * Reports the result that came back to the activity: without a Weibo client the share did not
     * go through, so it is a cancel when the user came back with nothing, a failure otherwise.
     */
    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (data == null) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
