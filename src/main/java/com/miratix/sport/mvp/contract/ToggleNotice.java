/*
 * Single-method notice passing one boolean, named b, to onToggleNotice.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface ToggleNotice extends Cancelable {
    void onToggleNotice(boolean b);
}
