/*
 * Cancelable callback contract that delivers one URL string through onCopy.
 */
package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

public interface SignUpPresenter extends Cancelable {

    void onCopy(String url);
}
