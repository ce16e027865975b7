package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;
import java.io.File;

/**
 * onFileSaved and onFileUploaded take the same nine parameter types, and callers pass them by
 * position.
 */
public interface FileCallback extends Cancelable {
    void onFileStart();
    void onFileChunk(File file, int fileIndex);
    void onFileSaved(boolean isPlayer, String title, String cover, String content, String hactivityId, String token, String userKey, String filePath, int duration);
    void onFileUploaded(boolean isPlayer, String title, String cover, String content, String hactivityId, String token, String userKey, String urlId, int duration);
}
