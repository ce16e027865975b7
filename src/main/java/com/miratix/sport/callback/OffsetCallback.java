/*
 * Single-method callback passing an index and a total, both ints, to onOffsetChanged.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface OffsetCallback extends Cancelable {
    void onOffsetChanged(int idx, int total);
}
