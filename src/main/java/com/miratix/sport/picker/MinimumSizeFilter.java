package com.miratix.sport.picker;

import android.content.Context;
import android.graphics.Point;

import com.zhihu.matisse.f.a.d_2;

import java.util.HashSet;
import java.util.Set;

/**
 * Refuses PNG and JPEG items that are smaller than minWidth by minHeight. Other types pass.
 */
public class MinimumSizeFilter extends com.zhihu.matisse.e.a_2 {

    private int minWidth;

    private int minHeight;

    public MinimumSizeFilter(int minWidth, int minHeight) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    @Override
    protected Set<com.zhihu.matisse.b_2> a() {
        return new HashSet<com.zhihu.matisse.b_2>() {{
            add(com.zhihu.matisse.b_2.PNG);
            add(com.zhihu.matisse.b_2.JPEG);
        }};
    }

    @Override
    public com.zhihu.matisse.f.a.c_2 a(Context context, d_2 item) {
        if (!b(context, item)) {
            return null;
        }
        Point size = com.zhihu.matisse.f.b.d_2.a(context.getContentResolver(), item.a());
        // Either side being below its minimum is enough. For example, with 100 by 100, a 150x80
        // image is refused.
        if (size.x < minWidth || size.y < minHeight) {
            return new com.zhihu.matisse.f.a.c_2(0, "无法选择小于100*100的图片");
        }
        return null;
    }
}
