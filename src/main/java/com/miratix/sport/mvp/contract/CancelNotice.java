/*
 * Single no-argument notice method, onCancelNotice, carrying no data.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface CancelNotice extends Cancelable {
    void onCancelNotice();
}
