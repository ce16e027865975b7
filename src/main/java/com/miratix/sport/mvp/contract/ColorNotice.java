/*
 * Single-method notice passing an allGranted flag, then a color string.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface ColorNotice extends Cancelable {
    void onColorNotice(boolean allGranted, String color);
}
