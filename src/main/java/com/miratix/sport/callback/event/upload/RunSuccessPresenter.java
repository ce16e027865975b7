/*
 * Cancelable callback with one start retry that carries a URL and one with no arguments.
 */
package com.miratix.sport.callback.event.upload;

import com.miratix.sport.mvp.Cancelable;

public interface RunSuccessPresenter extends Cancelable {
    void onRetryStartUrl(String url);

    void onRetryStart();


}
