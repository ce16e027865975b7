/*
 * Single no-argument notice method, onStopNotice, carrying no data.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface StopNotice extends Cancelable {
    void onStopNotice();
}
