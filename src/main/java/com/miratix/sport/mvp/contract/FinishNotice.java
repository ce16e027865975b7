/*
 * Single no-argument notice method, onFinishNotice, carrying no data.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface FinishNotice extends Cancelable {
    void onFinishNotice();
}
