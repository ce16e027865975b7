/*
 * Single-method notice passing one hint string to onHintNotice.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface HintNotice extends Cancelable {
    void onHintNotice(String hint);
}
