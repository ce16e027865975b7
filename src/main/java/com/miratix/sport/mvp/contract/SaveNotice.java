/*
 * Two save hooks: onSaveChunk pairs a File named size with an int totalBytes, and onSaveDone
 * passes three strings.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;
import java.io.File;

public interface SaveNotice extends Cancelable {
    void onSaveChunk(File size, int totalBytes);
    void onSaveDone(String fileName, String downloadUrl, String accessToken);
}
