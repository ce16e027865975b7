/*
 * Single-method callback passing one boolean, named type, to onEnabled.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface EnableCallback extends Cancelable {
    void onEnabled(boolean type);
}
