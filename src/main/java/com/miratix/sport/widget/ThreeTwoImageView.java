/*
 * An image view whose height is always forced to two thirds of the width it is offered, giving a
 * 3:2 frame.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Description:3:2的ImageView
 */
public class ThreeTwoImageView extends AppCompatImageView {
    public ThreeTwoImageView(Context context) {
        super(context);
    }

    public ThreeTwoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeTwoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // The width spec passes through unchanged, but the height becomes an EXACTLY spec, so the
        // parent's height request is ignored. With integer math, a width of 301 gives 602 / 3 =
        // 200.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec
                        .getSize(widthMeasureSpec) * 2/3, MeasureSpec.EXACTLY));
    }
}
