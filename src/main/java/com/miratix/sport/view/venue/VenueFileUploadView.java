/*
 * Cancelable file upload contract that shows the file and the result's url, name, type and
 * mongoId.
 */
package com.miratix.sport.view.venue;

import com.miratix.sport.mvp.Cancelable;

import java.io.File;

public interface VenueFileUploadView extends Cancelable {
    void showUploadFile(File file);

    void showUploadResult(String url, String fileName, String fileType, String mongoId);
}
