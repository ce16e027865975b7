/*
 * Profile editing reports loading toggles, error, message and tip texts, and a saved notice.
 */
package com.miratix.sport.personal.view;

public interface ProfileEditView {
    void showEditLoading();
    void hideEditLoading();

    void showEditError(String errorMsg);
    void onEditSaved();

    void showEditMessage(String message);

    void showEditTip(String string);
}
