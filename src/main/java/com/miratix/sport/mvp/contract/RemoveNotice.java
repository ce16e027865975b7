/*
 * Single-method notice passing one name string to onRemoveNotice.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface RemoveNotice extends Cancelable {
    void onRemoveNotice(String name);
}
