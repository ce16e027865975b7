/*
 * Cancelable callback that reports a URL, a path and integer progress, plus a done signal.
 */
package com.miratix.sport.callback.event.upload;

import com.miratix.sport.mvp.Cancelable;

public interface RunningPresenter extends Cancelable{
    void onProgress(String url,String path,int progress);

    void onDone();
}
