/*
 * Single no-argument notice method, onHideNotice, carrying no data.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface HideNotice extends Cancelable {
    void onHideNotice();
}
