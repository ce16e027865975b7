/*
 * A horizontal tab strip that draws a round-capped line under its children and slides it along
 * with a ViewPager. setViewPager registers the strip as page listener. Scroll callbacks move the
 * line, selection callbacks recolor TextView children, and clicks on children set the pager's
 * page. Every child is treated as an equal share of the strip's width. onSizeChanged derives the
 * margin that centers the line in one share, and onPageScrolled picks which share the line sits
 * over. Click listeners are attached in onFinishInflate, so only children present after inflation
 * get them.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miratix.sport.R;

public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final int DEFAULT_LINE_COLOR = Color.parseColor("#D53B33");

    private static final int DEFAULT_SELECTED_COLOR = Color.parseColor("#D53B33");
    private static final int DEFAULT_UNSELECTED_COLOR = Color.parseColor("#E0000000");
    /**
     * Index of the child currently colored as selected; it is -1 until the first selection, so
     * there is nothing to uncolor.
     */
    private int selectedIndex = -1;

    private int indicatorWidth;
    private int indicatorHeight;
    private Paint indicatorPaint;
    private ViewPager viewPager;
    /**
     * Gap from a share's left edge to the line's start. For example, a width of 900 with 3
     * children gives shares of 300, and a 45 px line then gets (300 - 45) / 2 = 127.
     */
    private int indicatorOffset;
    /**
     * Left edge of the share under the line, updated continuously while the pager scrolls.
     */
    private int indicatorX;
    private int selectedTextColor;

    private int unselectedTextColor;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // At a density of 1.5 one unit is 1.5 px and the defaults become 45 px wide and 4 px
        // high.
        float dp2 = context.getResources().getDisplayMetrics().density;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator,
                defStyleAttr, 0);
        indicatorWidth = typedArray.getDimensionPixelSize(1,
                (int) (dp2 * 30));
        // The stroke height is not read from attributes; it is always 3 units scaled by density.
        indicatorHeight = (int) (3 * dp2);
        int indicatorColor = typedArray.getColor(0,
                DEFAULT_LINE_COLOR);

        selectedTextColor =
                typedArray.getColor(3,
                        DEFAULT_SELECTED_COLOR);
        unselectedTextColor =
                typedArray.getColor(2,
                        DEFAULT_UNSELECTED_COLOR);
        typedArray.recycle();

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStrokeWidth(indicatorHeight);
        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void updateIndicatorPosition(int position, float offset) {
        int shareWidth = getWidth() / getChildCount();
        // Fractional positions blend neighbouring shares. Page 1 scrolled halfway with shares of
        // 300 gives (1 + 0.5) * 300 = 450, and invalidate redraws the line there.
        indicatorX = (int) ((position + offset) * shareWidth);

        invalidate();
    }

    private void setSelectTextViewColor(int index) {
        View selectView = getChildAt(index);
        boolean isTextView = selectView instanceof TextView;
        if (isTextView) {
            ((TextView) selectView).setTextColor(selectedTextColor);
        }
        // The previous child is reset only when it differs from the new one. Children that are not
        // TextViews, or indices past the last child where getChildAt returns null, are skipped.
        if (selectedIndex != -1 && selectedIndex != index) {
            View unselectView = getChildAt(selectedIndex);
            if (unselectView instanceof TextView) {
                ((TextView) unselectView).setTextColor(unselectedTextColor);
            }
        }
        selectedIndex = index;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The origin moves to the bottom edge, and the line is drawn half a stroke above it so the
        // whole stroke stays inside the view. The round cap extends half a stroke beyond each end.
        canvas.translate(indicatorOffset + indicatorX, getHeight());
        canvas.drawLine(0, -indicatorHeight / 2,
                indicatorWidth,
                -indicatorHeight / 2,
                indicatorPaint);
        canvas.restore();
        // Drawing the line before the children lets the tabs paint over it.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupClickListeners();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateIndicatorPosition(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // Re-selecting the current page leaves the colors as they are.
        if (position != selectedIndex) {
            setSelectTextViewColor(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int shareWidth = w / getChildCount();
        indicatorOffset = (shareWidth - indicatorWidth) / 2;
    }

    private void setupClickListeners() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View v = getChildAt(i);
            v.setOnClickListener(view -> {
                // Clicks made before setViewPager do nothing. Passing true animates the change, so
                // onPageScrolled moves the line smoothly.
                if (viewPager != null) viewPager.setCurrentItem(position, true);
            });
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        this.viewPager.setCurrentItem(0);
        // Child 0 is colored directly here rather than waiting for a page-selected callback.
        setSelectTextViewColor(0);
    }
}
