/*
 * Declares the callbacks for an upload screen: per-item display and progress, loading, progress
 * and retry toggles, empty and success states, list clearing, and tip, notice, error and message
 * texts. Progress arrives as the item plus an int status code.
 */
package com.miratix.sport.friends.view;

import com.miratix.sport.bean.UploadPictureVideoData;

/**
 * 朋友圈上传页 View 接口。
 */
public interface FriendsUploadView {

    void showUploadLoading();

    void hideUploadLoading();

    /**
     * 更新上传项进度。
     *
     * @param data       上传数据
     * @param statusCode 状态码
     */
    void updateUploadProgress(UploadPictureVideoData data, int statusCode);

    /**
     * 显示上传项。
     *
     * @param pictureVideoData 上传的图片/视频数据
     */
    void showUploadItem(UploadPictureVideoData pictureVideoData);

    void showUploadEmpty();

    void hideUploadProgress();

    void showUploadRetry();

    void showUploadSuccess();

    void hideUploadRetry();

    void clearUploadList();

    void showUploadTip(String tip);

    void showUploadNotice(String text);

    void showUploadError(String error);

    void showUploadMessage(String text);
}
