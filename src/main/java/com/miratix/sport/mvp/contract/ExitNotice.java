/*
 * Single no-argument notice method, onExitNotice, carrying no data.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface ExitNotice extends Cancelable {
    void onExitNotice();
}
