/*
 * Album display contract extending Cancelable, where every method takes only strings or a boolean.
 */
package com.miratix.sport.contract.friends;

import com.miratix.sport.mvp.Cancelable;

public interface ClubAlbumView extends Cancelable {
    void showAlbumTitle(String title);
    void showAlbumPhoto(String photoUrl);
    void showAlbumCaption(String caption, String creatorName);
    /**
     * This is the only method that names a specific album, by its id.
     */
    void setAlbumEnabled(String albumId, boolean enabled);
    void showAlbumError(String errorMessage);
    void showAlbumCount(String count);
    void showAlbumCover(String coverUrl);
    void showAlbumEmpty(String message);
}
