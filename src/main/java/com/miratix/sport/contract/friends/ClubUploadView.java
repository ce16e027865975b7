/*
 * Cancelable upload contract that reports files, per-file progress, a result and completion.
 */
package com.miratix.sport.contract.friends;

import com.miratix.sport.mvp.Cancelable;

import java.io.File;

public interface ClubUploadView extends Cancelable {
    /**
     * The source file and the compressed file arrive together.
     */
    void showUploadFiles(File originalFile, File compressedFile);
    void showUploadResult(boolean success, String clubId, String clubName, String clubType, String clubCategory, String errorMessage);
    void onUploadFinish();
    /**
     * Progress is an int tied to the given file.
     */
    void showUploadProgress(File file, int progress);
    void showUploadDetails(String clubName, String clubId, String memberCount, String uploadTime, String uploadStatus);
}
