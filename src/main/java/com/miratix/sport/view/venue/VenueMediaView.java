/*
 * Venue media contract with a title, a cover, a caption, an indexed item, and picker, add, clear,
 * remove and cancel calls.
 */
package com.miratix.sport.view.venue;

import com.miratix.sport.bean.UploadPictureVideoData;

public interface VenueMediaView {
    void showVenueMediaTitle(String title);

    /**
     * Places the given image at the index.
     */
    void showVenueMediaAt(UploadPictureVideoData localImage, int index);
    void showVenueMediaCover(String coverUrl);
    void showVenueMediaCaption(String caption);

    void showVenueMediaPicker();
    void hideVenueMediaPicker();
    void onVenueMediaAdd();
    void clearVenueMedia();
    void removeVenueMedia();
    void onVenueMediaCancel();
}
