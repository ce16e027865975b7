/*
 * Single-method notice passing a hasState flag, then a request code string.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface StateNotice extends Cancelable {
    void onStateNotice(boolean hasState, String requestCode);
}
