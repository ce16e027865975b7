/*
 * An AppCompatImageView that draws the normal image and then a play icon bitmap centred over it.
 * The icon resource is read from the first PlayImageView1 styleable attribute and decoded once at
 * construction. Without that attribute no overlay is drawn.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.miratix.sport.R;

public class PlayImageView1 extends AppCompatImageView {
    private Bitmap playIcon;
    private Paint paint;

    public PlayImageView1(Context context) {
        this(context, null);
    }

    public PlayImageView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayImageView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PlayImageView1);
        // A resource id of 0 skips decoding, so onDraw finds playIcon null and draws only the
        // image.
        int resourceId = array.getResourceId(0, 0);
        array.recycle();
        loadPlayIcon(resourceId);
    }

    private void loadPlayIcon(int resourceId) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (resourceId != 0) {
            playIcon = BitmapFactory.decodeResource(getResources(), resourceId);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (playIcon != null) {
            // Half the icon size is subtracted from the centre point. For example, a 200x120 view
            // with a 48x48 icon puts it at (76, 36).
            int cX = getMeasuredWidth() / 2 - playIcon.getWidth() / 2;
            int cY = getMeasuredHeight() / 2 - playIcon.getHeight() / 2;
            canvas.drawBitmap(playIcon, cX, cY, paint);
        }
    }
}
