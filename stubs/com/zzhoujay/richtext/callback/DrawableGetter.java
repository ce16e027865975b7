// Stand-in for RichText (com.zzhoujay.richtext), because no registry serves the library.
package com.zzhoujay.richtext.callback;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichTextConfig;

/**
 * Gives the drawable shown for an image of the rich text while it loads or after it failed.
 */
public interface DrawableGetter {

    Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView);
}
