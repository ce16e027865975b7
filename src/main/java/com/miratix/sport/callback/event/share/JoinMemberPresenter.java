package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

import java.io.File;

/**
 * Receives a member application as three strings, or a File itself.
 */
public interface JoinMemberPresenter extends Cancelable {

    void onFileInfo(String userId, String pictureId, String memberInfo);

    void onFile(File file);
}
