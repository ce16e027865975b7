/*
 * Three export hooks: chunks pass an untyped Object image with an int quality, while done and
 * failed each pass a File.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;
import java.io.File;

public interface ExportNotice extends Cancelable {
    void onExportChunk(Object image, int quality);
    void onExportDone(File file);
    void onExportFailed(File file);
}
