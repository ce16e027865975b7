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
     * A save failing without a server message and a save completing are reported separately.
     */
    void showSaveNetworkError();
    void onSaveComplete();

    // 加载状态
    void showUploadLoading();
    void hideUploadLoading();

    void showUploadMessage(String msg);

    void showUploadNetworkError();

    void showLoading();

    void hideLoading();
}
