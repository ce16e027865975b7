/*
 * Single-method callback passing an id and a total, both ints, to onSizeChanged.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface SizeCallback extends Cancelable {
    void onSizeChanged(int id, int total);
}
