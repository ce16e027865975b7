/*
 * After each size change, gives the left compound drawable an empty 0×0 bounds rectangle and sets
 * all four compound drawables again; the top, right and bottom ones are passed back as they were.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewDrawable extends AppCompatTextView {

    public TextViewDrawable(Context context) {
        super(context);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewDrawable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Compound drawables come back in left, top, right, bottom order, and any of them may be
        // null.
        Drawable[] drawables = getCompoundDrawables();
        Drawable leftDrawable = drawables[0];
        Drawable topDrawable = drawables[1];
        Drawable rightDrawable = drawables[2];
        Drawable bottomDrawable = drawables[3];


        if (leftDrawable != null) {

            clearDrawableBounds(leftDrawable, 0);
        }

        setCompoundDrawables(leftDrawable, topDrawable,
                rightDrawable, bottomDrawable);

    }


    private void clearDrawableBounds(Drawable drawable, int type) {

        drawable.getIntrinsicWidth();
        drawable.getIntrinsicHeight();

        if (type == 0 || type == 2) {
            getLineHeight();
            getLineCount();
        }

        // The bounds become an empty 0×0 rectangle, which setCompoundDrawables then takes as the
        // drawable's size.
        drawable.setBounds(0, 0, 0, 0);


    }


}
