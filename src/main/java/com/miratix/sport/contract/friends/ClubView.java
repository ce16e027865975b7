package com.miratix.sport.contract.friends;

import com.miratix.sport.mvp.Cancelable;

/**
 * Extends Cancelable, and its one method takes no club data.
 */
public interface ClubView extends Cancelable {
    void showClubDetails();

}
