/*
 * Cancelable callback contract that delivers one description string through onNote.
 */
package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

public interface SettledInPresenter extends Cancelable {

    void onNote(String description);
}
