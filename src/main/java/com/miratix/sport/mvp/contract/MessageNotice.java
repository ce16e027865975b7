/*
 * Single-method notice passing one message string to onMessageNotice.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface MessageNotice extends Cancelable {
    void onMessageNotice(String message);
}
