/*
 * Single-method notice passing one message string to onAlertNotice.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface AlertNotice extends Cancelable {
    void onAlertNotice(String message);
}
