/*
 * An image view built on ThreeTwoRoundImageView that draws a play icon bitmap centred on top of
 * whatever the parent draws. The icon comes from the first PlayImageView styleable attribute; if
 * that attribute is absent, nothing extra is drawn.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.miratix.sport.R;

public class PlayImageView extends ThreeTwoRoundImageView {
    private Bitmap playIcon;
    private Paint paint2;

    public PlayImageView(Context context) {
        this(context, null);
    }

    public PlayImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PlayImageView);
        // 0 means no resource was given, and loadPlayIcon then leaves playIcon null.
        int resourceId = array.getResourceId(0, 0);
        array.recycle();
        loadPlayIcon(resourceId);
    }

    private void loadPlayIcon(int resourceId) {
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (resourceId != 0) {
            playIcon = BitmapFactory.decodeResource(getResources(),resourceId);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The parent draws first, so the icon ends up on top of the image.
        super.onDraw(canvas);

        if (playIcon != null) {
            // The icon is centred on the measured size. For example, a 300x200 view with a 64x64
            // icon draws it at (118, 68).
            int cX = getMeasuredWidth() / 2 - playIcon.getWidth() / 2;
            int cY = getMeasuredHeight() / 2 - playIcon.getHeight() / 2;
            canvas.drawBitmap(playIcon, cX, cY, paint2);
        }
    }

}
