// Stand-in for PhotoView (com.github.chrisbanes.photoview), because no registry serves the library.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/**
 * Told of a single tap on the photo, at x and y as fractions (0 to 1) of the photo's width and
 * height.
 */
public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
