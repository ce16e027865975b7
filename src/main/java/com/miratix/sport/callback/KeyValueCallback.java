/*
 * Single-method callback delivering one key string and one value string, key first.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface KeyValueCallback extends Cancelable {
    void onKeyValue(String key, String value);
}
