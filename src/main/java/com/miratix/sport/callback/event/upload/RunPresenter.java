/*
 * Cancelable callback with one retry that carries a URL and one retry with no arguments.
 */
package com.miratix.sport.callback.event.upload;

import com.miratix.sport.mvp.Cancelable;

public interface RunPresenter extends Cancelable{
    void onRetryUrl(String url);

    void onRetry();
}
