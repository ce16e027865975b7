/*
 * Single no-argument notice method, onPauseNotice, carrying no data.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface PauseNotice extends Cancelable {
    void onPauseNotice();
}
