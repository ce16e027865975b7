/*
 * Cancelable callback contract that delivers one error string through onError.
 */
package com.miratix.sport.callback.event.upload;

import com.miratix.sport.mvp.Cancelable;

public interface RankSharePresenterContract extends Cancelable {

    void onError(String error);
}
