/*
 * Single no-argument notice method, onResetNotice, carrying no data.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface ResetNotice extends Cancelable {
    void onResetNotice();
}
