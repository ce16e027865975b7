/*
 * Single no-argument notice method, onClearNotice, carrying no data.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface ClearNotice extends Cancelable {
    void onClearNotice();
}
