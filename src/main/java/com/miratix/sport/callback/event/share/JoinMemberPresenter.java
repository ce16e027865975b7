package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

import java.io.File;

/**
 * Receives file info as three strings, or a File itself.
 */
public interface JoinMemberPresenter extends Cancelable {

    void onFileInfo(String fn, String ab, String metadata);

    void onFile(File file);
}
