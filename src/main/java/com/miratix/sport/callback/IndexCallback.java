/*
 * Single-method callback passing an index and a total, both ints, in that order.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface IndexCallback extends Cancelable {
    void onIndexChanged(int idx, int total);
}
