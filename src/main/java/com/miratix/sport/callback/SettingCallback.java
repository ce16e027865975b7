/*
 * Four setting hooks that each take a key: two also pass a boolean checked state, two a scoped
 * key, one of them also a value.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface SettingCallback extends Cancelable {
    void updateSettingFlag(String key, boolean checked);
    void saveSetting(String key, String scopedKey);
    void setSettingFlag(String key, boolean checked);
    void saveSettingWithScope(String key, String scopedKey, String value);
}
