/*
 * Single-method callback passing an index and a total, both ints, to onRangeChanged.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface RangeCallback extends Cancelable {
    void onRangeChanged(int idx, int total);
}
