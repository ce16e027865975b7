/*
 * Join dialog contract extending Cancelable that shows success, shows error text or hides the
 * dialog.
 */
package com.miratix.sport.contract.friends;

import com.miratix.sport.mvp.Cancelable;

public interface ClubJoinView extends Cancelable {
    void showJoinSuccess();
    void showJoinError(String errorMessage);
    void hideJoinDialog();
}
