/*
 * Matisse filter that marks GIF items as not selectable and leaves every other type selectable.
 */
package com.miratix.sport.picker;

import android.content.Context;

import com.zhihu.matisse.internal.entity.Item;

import java.util.HashSet;
import java.util.Set;

public class GifOnlyFilter extends com.zhihu.matisse.filter.Filter {

    @Override
    protected Set<com.zhihu.matisse.MimeType> constraintTypes() {
        // The double-brace HashSet holds only MimeType.GIF, the type that needFiltering matches
        // items against.
        return new HashSet<com.zhihu.matisse.MimeType>() {{
            add(com.zhihu.matisse.MimeType.GIF);
        }};
    }

    @Override
    public com.zhihu.matisse.internal.entity.IncapableCause filter(Context context, Item item) {
        // GIF 被选中时返回不可选的原因
        if (!needFiltering(context, item)) {
            return null;
        }
        // Error code 0 with a fixed message, returned for every GIF item.
        return new com.zhihu.matisse.internal.entity.IncapableCause(0, "不支持的媒体类型");
    }

}
