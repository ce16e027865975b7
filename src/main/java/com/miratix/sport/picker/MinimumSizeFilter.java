/*
 * Matisse filter that rejects PNG and JPEG images narrower or shorter than the given minimums.
 * Items of other types pass unchecked.
 */
package com.miratix.sport.picker;

import android.content.Context;
import android.graphics.Point;

import com.zhihu.matisse.internal.entity.Item;

import java.util.HashSet;
import java.util.Set;

public class MinimumSizeFilter extends com.zhihu.matisse.filter.Filter {

    private int minWidth;

    private int minHeight;

    public MinimumSizeFilter(int minWidth, int minHeight) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    @Override
    protected Set<com.zhihu.matisse.MimeType> constraintTypes() {
        // Only these two types are checked. needFiltering is false for anything else, so filter
        // returns null.
        return new HashSet<com.zhihu.matisse.MimeType>() {{
            add(com.zhihu.matisse.MimeType.PNG);
            add(com.zhihu.matisse.MimeType.JPEG);
        }};
    }

    @Override
    public com.zhihu.matisse.internal.entity.IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }
        // Reads the image's pixel bounds from its content URI.
        Point size = com.zhihu.matisse.internal.utils.PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // Either side being too small rejects the image. Example: with minimums of 100 and 100, a
        // 120 by 80 image fails on height, and a 100 by 100 image passes because the test is
        // strictly less-than.
        if (size.x < minWidth || size.y < minHeight) {
            return new com.zhihu.matisse.internal.entity.IncapableCause(0, "无法选择小于100*100的图片");
        }
        return null;
    }
}
