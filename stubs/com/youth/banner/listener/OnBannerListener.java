// Stand-in for Banner (com.youth.banner), because no registry serves the library.
package com.youth.banner.listener;

/**
 * Told which banner page the user tapped, by its position in the list of images.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
