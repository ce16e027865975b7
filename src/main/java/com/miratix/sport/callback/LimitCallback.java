/*
 * Single-method callback passing start, then end, as ints to onLimitChanged.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface LimitCallback extends Cancelable {
    void onLimitChanged(int start, int end);
}
