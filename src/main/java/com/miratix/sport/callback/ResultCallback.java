/*
 * Single-method callback passing a success flag, then a data id and a result code.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface ResultCallback extends Cancelable {
    void onResultReceived(boolean success, String dataId, String resultCode);
}
