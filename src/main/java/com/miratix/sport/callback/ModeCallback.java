/*
 * Single-method callback passing one boolean, isDebug, to onModeChanged.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface ModeCallback extends Cancelable {
    void onModeChanged(boolean isDebug);
}
