/*
 * Venue picture contract with a title, one picture given by data or url, a caption, and add,
 * remove, clear, refresh, cancel and empty calls.
 */
package com.miratix.sport.view.venue;

import com.miratix.sport.bean.UploadPictureVideoData;

public interface VenuePictureView {
    void showPictureTitle(String s);

    void showPicture(UploadPictureVideoData localImage);


    void showPictureUrl(String url);

    void showPictureCaption(String caption);


    void onPictureAdd();

    void removePicture();

    void clearPictures();

    void refreshPictures();

    void onPictureCancel();

    void showPictureEmpty();
}
