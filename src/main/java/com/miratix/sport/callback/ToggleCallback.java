/*
 * Single-method callback passing one boolean, enabled, to onToggled.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface ToggleCallback extends Cancelable {
    void onToggled(boolean enabled);
}
