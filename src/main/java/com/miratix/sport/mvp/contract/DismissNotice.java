/*
 * Single-method notice passing one text string to onDismissNotice.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface DismissNotice extends Cancelable {
    void onDismissNotice(String text);
}
