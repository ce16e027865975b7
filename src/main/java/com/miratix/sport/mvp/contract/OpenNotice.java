/*
 * Two hooks: onOpenNotice takes a number held as a string, onOpenDetail a detail string.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface OpenNotice extends Cancelable {
    void onOpenNotice(String number);
    void onOpenDetail(String detail);
}
