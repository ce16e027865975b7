/*
 * Applies the same 3:2 sizing on top of RoundImageView: the height is derived from the offered
 * width, and everything else is left to the parent class.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Description:3:2的ImageView
 */
public class ThreeTwoRoundImageView extends RoundImageView {
    public ThreeTwoRoundImageView(Context context) {
        super(context);
    }

    public ThreeTwoRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeTwoRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // The height spec is rebuilt as EXACTLY width * 2 / 3, so a width of 450 gives a height of
        // 300 and any height from layout params is overridden.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec
                        .getSize(widthMeasureSpec) * 2/3, MeasureSpec.EXACTLY));
    }
}
