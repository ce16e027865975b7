/*
 * Single-method callback passing one boolean, visible, to onVisibilityChanged.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface VisibilityCallback extends Cancelable {
    void onVisibilityChanged(boolean visible);
}
