/*
 * Single no-argument notice method, onRefreshNotice, carrying no data.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface RefreshNotice extends Cancelable {
    void onRefreshNotice();
}
