package com.miratix.sport.picker;

import android.content.Context;

import com.zhihu.matisse.f.a.d_2;

import java.util.HashSet;
import java.util.Set;

/**
 * Picker filter that applies only to GIF items. Every GIF it applies to is refused with a message.
 */
public class GifOnlyFilter extends com.zhihu.matisse.e.a_2 {

    @Override
    protected Set<com.zhihu.matisse.b_2> a() {
        return new HashSet<com.zhihu.matisse.b_2>() {{
            add(com.zhihu.matisse.b_2.GIF);
        }};
    }

    @Override
    public com.zhihu.matisse.f.a.c_2 a(Context context, d_2 item) {
        // GIF 被选中时返回不可选的原因
        if (!b(context, item)) {
            // Items outside this filter's types are not refused.
            return null;
        }
        return new com.zhihu.matisse.f.a.c_2(0, "不支持的媒体类型");
    }

}
