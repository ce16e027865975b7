/*
 * Cancelable callback that takes either a success flag with an info string, or one URL.
 */
package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

public interface MyVenueContract extends Cancelable {

    void onSaveResult(boolean success, String info);

    void onSave(String url);
}
