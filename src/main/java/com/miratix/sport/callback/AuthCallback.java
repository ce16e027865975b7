/*
 * Single-method callback reporting an auth result: a success flag, then message and code strings.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface AuthCallback extends Cancelable {
    void onAuthResult(boolean success, String message, String code);
}
