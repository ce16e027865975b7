/*
 * Cancelable callback that receives either a File or a key and value string pair.
 */
package com.miratix.sport.callback.event.upload;

import com.miratix.sport.mvp.Cancelable;

import java.io.File;

public interface FeedbackPresenterContract extends Cancelable {

    void onFile(File file);

    void onPair(String key, String value);
}
