/*
 * Upload-screen callbacks: loading show/hide, per-item progress as an UploadPictureVideoData with
 * an int state, start, done and clearing, and error, message and hint texts.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.UploadPictureVideoData;

public interface HomeUploadView {

    void showUploadLoading();

    void hideUploadLoading();

    void showUploadDone();

    void updateUploadProgress(UploadPictureVideoData item, int state);

    void showUploadError(String message);

    void hideUploadProgress();

    void showUploadMessage(String message);

    void showUploadHint(String message);

    void clearUploadItems();

    void showUploadStart();
}
