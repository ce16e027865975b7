/*
 * Draws the progress as "progress/max" in white, centred over the bar once the bar itself has been
 * drawn.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {

    private Paint textPaint;
    private Rect textBounds = new Rect();

    public TextProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        // The text size is given in pixels, so the label does not scale with screen density.
        textPaint.setTextSize(20);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgressText(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
    }

    /**
     * 绘制进度文字
     */
    private void drawProgressText(Canvas canvas) {
        String progressText = getProgress() + "/" + getMax();
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        // Bounds are measured from the baseline, so subtracting their centre centres the glyphs:
        // bounds with top −15 and bottom 0 have centerY −8, which puts the baseline 8 px below the
        // view centre.
        canvas.drawText(progressText, getWidth() / 2 - textBounds.centerX(), getHeight() / 2 - textBounds.centerY(), textPaint);
    }
}
