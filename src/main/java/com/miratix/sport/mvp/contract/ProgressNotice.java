/*
 * Single no-argument notice method, onProgressNotice, carrying no data.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface ProgressNotice extends Cancelable {
    void onProgressNotice();
}
