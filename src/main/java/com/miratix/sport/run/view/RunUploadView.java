/*
 * Run upload contract that reports upload and picture outcomes, run creation, loading state and
 * the upload list.
 */
package com.miratix.sport.run.view;

import com.miratix.sport.bean.UploadPictureVideoData;

public interface RunUploadView {

    void showUploadSuccess(String message);

    void showUploadError(String message);

    void onCreateFailed();

    void onRunCreated();

    /**
     * Receives one uploaded item per call.
     */
    void showUploadedPicture(UploadPictureVideoData data);

    void refreshUploads();

    void clearUploads();

    void hideLoading();

    void showLoading();

    void showPictureError(String message);
}
