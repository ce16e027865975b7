/*
 * Cancelable callback that receives either an image with its frame and index, or one URL.
 */
package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

public interface CourseDetailsInteractor extends Cancelable {

    void onImage(String image, String frame, int index);

    void onImageUrl(String url);
}
