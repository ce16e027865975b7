/*
 * Venue edit form contract with name, address and phone strings, one picture, and save, cancel,
 * clear, reset and hide calls.
 */
package com.miratix.sport.view.venue;

import com.miratix.sport.bean.UploadPictureVideoData;

public interface VenueEditView {
    void showEditName(String name);

    void showEditAddress(String address);

    void showEditPhone(String phone);

    void showEditForm();

    void showEditPicture(UploadPictureVideoData localImage);

    void onEditSave();

    void onEditCancel();

    void clearEditForm();

    void resetEditForm();

    void hideEditForm();
}
