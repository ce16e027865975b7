/*
 * Run media contract covering a title, a cover, a caption, a positional item and picker actions.
 */
package com.miratix.sport.run.view;

import com.miratix.sport.bean.UploadPictureVideoData;

public interface RunMediaView {

    void showMediaTitle(String title);

    /**
     * Places one media item at the given position.
     */
    void showMediaAt(UploadPictureVideoData data, int position);

    void showMediaCover(String url);

    void showMediaCaption(String caption);

    void showMediaPicker();

    void hideMediaPicker();

    void onMediaAdd();

    void clearMedia();

    void removeMedia();

    void onMediaCancel();
}
