/*
 * A View that strokes an arc clockwise from the 0-degree position through sweepAngle degrees,
 * using a colour and ring width read from attributes. It always measures itself as a square whose
 * side is size plus twice the ring width. onSizeChanged builds the arc rectangle, inset by the
 * stroke width. Setting sweepAngle triggers a redraw, and reaching exactly 360 notifies the
 * OnCircleListener; on detach, any CircleRunnable is removed from the view's queue.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.miratix.sport.R;

public class RingView extends View {
    private static final int defaultColor = Color.parseColor("#F0F0F0");

    private Paint paint;
    private RectF arcBounds;

    private int ringWidth;
    private float strokeWidth;
    private int ringColor;
    private int size;
    private int sweepAngle;

    private OnCircleListener circleListener;
    private CircleRunnable circleRunnable;

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RingView, defStyleAttr, 0);
        // Indexes 0, 1 and 2 are the size, the colour and the ring width. A missing colour falls
        // back to defaultColor, and missing sizes become 0.
        size = array.getDimensionPixelSize(0, 0);
        ringWidth = array.getDimensionPixelSize(2, 0);
        ringColor = array.getColor(1, defaultColor);
        array.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ringColor);
        // The stroke is half the ring width, computed with integer division, so a ring width of 9
        // gives a stroke of 4.
        strokeWidth = ringWidth / 2;
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setOnCircleListener(OnCircleListener listener) {
        this.circleListener = listener;
    }

    private void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
        // Only exactly 360 fires the listener; a larger value does not.
        if (sweepAngle == 360) {
            if (circleListener != null) {
                circleListener.onCircleComplete();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A stroke is centred on its path, so insetting by strokeWidth keeps the arc inside the
        // view. A 100 px view with a stroke of 4 gives the rectangle 4..96.
        arcBounds = new RectF(0f + strokeWidth, 0f + strokeWidth, w - strokeWidth, h - strokeWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's constraints are ignored. For example, size 80 and ringWidth 10 always give
        // a 100 px square.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(size + ringWidth * 2, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size + ringWidth * 2, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // useCenter is false, so only the ring segment is drawn, not a pie wedge.
        canvas.drawArc(arcBounds, 0, sweepAngle, false, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (circleRunnable != null) {
            // Removing the callback stops a posted runnable from running after the view has left
            // the window.
            removeCallbacks(circleRunnable);
            circleRunnable = null;
        }
    }


    public interface OnCircleListener {
        void onCircleComplete();
    }

    class CircleRunnable implements Runnable {
        @Override
        public void run() {
        }
    }
}
