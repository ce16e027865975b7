/*
 * Single-method callback passing an active flag, then a task id string.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface StateCallback extends Cancelable {
    void onStateChanged(boolean active, String taskId);
}
