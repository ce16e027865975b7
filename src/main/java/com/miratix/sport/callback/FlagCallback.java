/*
 * Single-method callback passing a success flag, then a message string, to onFlagSet.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface FlagCallback extends Cancelable {
    void onFlagSet(boolean success, String message);
}
