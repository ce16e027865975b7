/*
 * Shows short toasts centred on the screen, from either a plain string or a string resource.
 */
package com.miratix.sport.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String s) {
        // The application context is used so the toast keeps no reference to the calling Activity.
        Toast toast = Toast.makeText(context.getApplicationContext(), s, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastResId(Context context, @StringRes int resId) {
        Toast toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
