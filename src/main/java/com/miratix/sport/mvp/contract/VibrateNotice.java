/*
 * Single no-argument notice method, onVibrateNotice, carrying no data.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface VibrateNotice extends Cancelable {
    void onVibrateNotice();
}
