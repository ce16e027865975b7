/*
 * Cancelable callback that receives either an image with its frame and index, or a single URL.
 */
package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

public interface VActivityDetailsPresenter extends Cancelable {

    void onQqImage(String image, String frame, int index);

    void onQq(String url);
}
