// Stand-in for Banner (com.youth.banner), because no registry serves the library.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner entry, as given to {@link com.youth.banner.Banner#setImages}, into its page's
 * image view.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
