/*
 * Single no-argument notice method, onShowNotice, carrying no data.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface ShowNotice extends Cancelable {
    void onShowNotice();
}
