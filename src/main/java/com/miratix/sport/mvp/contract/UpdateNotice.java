/*
 * Two update hooks: one takes item and keyName strings, onUpdateToggle a boolean.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface UpdateNotice extends Cancelable {
    void onUpdateNotice(String item, String keyName);
    void onUpdateToggle(boolean flag);
}
