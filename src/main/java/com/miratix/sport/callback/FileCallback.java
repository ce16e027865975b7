package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;
import java.io.File;

/**
 * onFileSaved and onFileUploaded take identical nine-parameter lists, and callers pass them by
 * position.
 */
public interface FileCallback extends Cancelable {
    void onFileStart();
    void onFileChunk(File byteCount, int total);
    void onFileSaved(boolean flag, String code, String message, String data, String name, String type, String file, String state, int progress);
    void onFileUploaded(boolean flag, String code, String message, String data, String name, String type, String file, String state, int progress);
}
