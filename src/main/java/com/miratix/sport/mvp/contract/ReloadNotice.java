/*
 * Single no-argument notice method, onReloadNotice, carrying no data.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface ReloadNotice extends Cancelable {
    void onReloadNotice();
}
