// Stand-in for WheelView (com.contrarywind), because no registry serves the library.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel of its adapter's items. The item between the two divider lines is the current
 * one; dragging or flinging scrolls the items, and the wheel then snaps to the nearest item and
 * tells its listener the new position.
 */
public class WheelView extends View {

    /** How the divider lines are drawn; FILL runs them across the whole width. */
    public enum DividerType {
        FILL
    }

    /**
     * This stub fixes the item and divider colours; the library's WheelView takes them from
     * setters such as setTextColorCenter, setTextColorOut and setDividerColor.
     */
    private static final int VISIBLE_ITEMS = 7;
    private static final float LINE_SPACING = 2.2f;
    private static final int CENTRE_COLOR = 0xFF2A2A2A;
    private static final int OUTER_COLOR = 0xFFA8A8A8;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int itemHeight;
    /** Scrolled distance in pixels: position / itemHeight is the item at the centre. */
    private int position;
    private int selectedItem;
    private boolean settling;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling(0, position, 0, Math.round(-velocityY), 0, 0, minPosition(), maxPosition());
                startScrolling();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on an item above or below the centre scrolls that item in.
                int steps = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                smoothScrollTo(nearestItemPosition() + steps * itemHeight);
                return true;
            }
        });
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        setTextSize(20);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        settling = false;
        int count = itemCount();
        if (selectedItem >= count) {
            selectedItem = Math.max(0, count - 1);
        }
        position = selectedItem * itemHeight;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        settling = false;
        selectedItem = index;
        position = index * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        if (adapter == null) {
            return 0;
        }
        return Math.max(0, Math.min(selectedItem, itemCount() - 1));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        position = selectedItem * itemHeight;
        invalidate();
    }

    /**
     * This stub ignores the argument and always draws full-width lines, while the library's
     * WheelView also draws WRAP dividers that hug the text.
     */
    public void setDividerType(DividerType dividerType) {
        // FILL is the only type: onDraw runs both lines across the whole width.
        invalidate();
    }

    /** The size is in density-independent pixels. */
    public void setTextSize(float size) {
        if (size <= 0) {
            return;
        }
        textPaint.setTextSize(getResources().getDisplayMetrics().density * size);
        itemHeight = Math.max(1, Math.round(textPaint.getTextSize() * LINE_SPACING));
        position = selectedItem * itemHeight;
        requestLayout();
        invalidate();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int minPosition() {
        return cyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxPosition() {
        return cyclic ? Integer.MAX_VALUE / 2 : Math.max(0, itemCount() - 1) * itemHeight;
    }

    private int clamp(int value) {
        return Math.max(minPosition(), Math.min(maxPosition(), value));
    }

    private int nearestItemPosition() {
        return Math.round((float) position / itemHeight) * itemHeight;
    }

    private void smoothScrollTo(int target) {
        target = clamp(target);
        scroller.startScroll(0, position, 0, target - position, 250);
        startScrolling();
    }

    private void startScrolling() {
        settling = true;
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }

    /** One animation frame of a fling or snap; the last one snaps or settles. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (!settling) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                position = scroller.getCurrY();
                invalidate();
                postOnAnimation(this);
            } else if (position != nearestItemPosition()) {
                smoothScrollTo(nearestItemPosition());
            } else {
                settling = false;
                settle();
            }
        }
    };

    /** Called once the wheel rests on an item: that item becomes the current one. */
    private void settle() {
        int count = itemCount();
        if (count == 0 || settling) {
            return;
        }
        int index = Math.round((float) position / itemHeight);
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        position = index * itemHeight;
        invalidate();
        if (index != selectedItem) {
            selectedItem = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scroller.forceFinished(true);
            settling = false;
            lastY = event.getY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                position = clamp(position + Math.round(lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!settling) {
                    smoothScrollTo(nearestItemPosition());
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < Math.min(itemCount(), 500); i++) {
            widest = Math.max(widest, textPaint.measureText(String.valueOf(adapter.getItem(i))));
        }
        int width = Math.round(widest) + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Items are drawn flat here and only fade with distance from the centre; the library's
     * WheelView bends them as on a turning drum.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float centreY = getHeight() / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centreY - half, getWidth(), centreY - half, dividerPaint);
        canvas.drawLine(0, centreY + half, getWidth(), centreY + half, dividerPaint);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int centre = (int) Math.floor((float) position / itemHeight);
        for (int i = centre - VISIBLE_ITEMS / 2 - 1; i <= centre + VISIBLE_ITEMS / 2 + 1; i++) {
            int index = cyclic ? ((i % count) + count) % count : i;
            if (index < 0 || index >= count) {
                continue;
            }
            float y = centreY + (long) i * itemHeight - position;
            float distance = Math.abs(y - centreY);
            textPaint.setColor(distance < half ? CENTRE_COLOR : OUTER_COLOR);
            textPaint.setAlpha(Math.max(0, 255 - Math.round(255 * distance / (centreY + half))));
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y + baselineShift, textPaint);
        }
    }
}
