/*
 * Stand-in for the QQ open SDK's Tencent entry point, because no registry serves the QQ SDK
 * (com.tencent.tauth). Written from the app's callers. QQ is not installed beside the app, so a
 * share ends as the SDK ends it then: with onError on the caller's listener, never a success.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.common.Constants;

public class Tencent {

    /**
     * Error code handed to the listener when QQ is not there to take the share.
     */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Hands the share to QQ. With no QQ to open, the listener hears an error at once.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed"));
    }

    /**
     * Routes a result for QQ's share request code to the listener; other codes are not QQ's and
     * return false. No QQ answered, so a result that does arrive is a cancelled share.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        if (requestCode != Constants.REQUEST_QQ_SHARE) {
            return false;
        }
        listener.onCancel();
        return true;
    }
}
