/*
 * Single-method callback receiving two ints, total first and mounted second.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface CountCallback extends Cancelable {
    void onCountChanged(int total, int mounted);
}
