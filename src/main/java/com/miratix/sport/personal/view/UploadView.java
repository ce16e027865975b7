package com.miratix.sport.personal.view;

import com.miratix.sport.bean.UploadPictureVideoData;

public interface UploadView {
    void showUploadProgressText(String text);
    /**
     * Each uploaded item arrives with the index position it belongs at.
     */
    void showUploadedItem(UploadPictureVideoData data, int position);
    void clearUploads();
    void showUploadError(String message);

    /**
     * Finishing and cancelling are reported separately.
     */
    void onUploadFinished();
    void onUploadCancel();

    // 加载状态
    void showUploadLoading();
    void hideUploadLoading();

    void showUploadMessage(String msg);

    void onUploadRetry();

    void showLoading();

    void hideLoading();
}
