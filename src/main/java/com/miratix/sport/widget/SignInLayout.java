/*
 * A FrameLayout that paints a white background and a red cap across its top with a curved lower
 * edge, then draws its children over both. onSizeChanged rebuilds the cap path for each new size,
 * and dispatchDraw fills the background and the path before calling super.dispatchDraw, which
 * draws the children on top.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SignInLayout extends FrameLayout {

    private static final int RED_COLOR = Color.parseColor("#FFD43B33");

    private Paint whitePaint;
    private Paint redPaint;
    private Path path;

    public SignInLayout(Context context) {
        super(context);
        initPaints();
    }

    public SignInLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SignInLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setDither(true);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);

        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setDither(true);
        redPaint.setColor(RED_COLOR);
        redPaint.setStyle(Paint.Style.FILL);

        path = new Path();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        final Rect rect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawRect(rect, whitePaint);
        canvas.drawPath(path, redPaint);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // After reset the path starts at (0,0); for 400 × 200 it runs down to (0,100), curves
        // through control point (200,200) to (400,100), reaching its lowest point at y 150 in the
        // middle, then rises to (400,0) and closes.
        path.reset();
        path.lineTo(0, h / 2);
        path.quadTo(w / 2, h, w, h / 2);
        path.lineTo(w, 0);
        path.close();
    }
}
