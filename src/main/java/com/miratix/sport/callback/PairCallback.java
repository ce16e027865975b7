/*
 * Single-method callback passing a boolean named first, then strings named second and total.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface PairCallback extends Cancelable {
    void onPairSet(boolean first, String second, String total);
}
