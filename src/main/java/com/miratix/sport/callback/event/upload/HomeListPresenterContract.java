/*
 * Cancelable callback that reports a success flag together with a message string.
 */
package com.miratix.sport.callback.event.upload;

import com.miratix.sport.mvp.Cancelable;

public interface HomeListPresenterContract extends Cancelable {

    void onResult(boolean success,String message);
}
