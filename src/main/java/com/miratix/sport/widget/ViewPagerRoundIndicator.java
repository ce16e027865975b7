/*
 * A horizontal tab strip that paints a white rounded rectangle behind the tab at the ViewPager's
 * position, one child-share wide and full height, and slides it as pages scroll. setViewPager
 * registers the listener and colors child 0. Scroll callbacks move the highlight, selection
 * recolors TextView children, and clicks on children set the page. Each page selection is also
 * forwarded to an optional OnPageSelectListener. Every child is treated as an equal share of the
 * width, both for the rectangle's size and for its position.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miratix.sport.R;

public class ViewPagerRoundIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {


    private static final int DEFAULT_SELECTED_COLOR = Color.parseColor("#D53B33");
    private static final int DEFAULT_UNSELECTED_COLOR = Color.parseColor("#E0000000");

    /**
     * -1 means no child has been colored yet, so nothing is reset on the first selection.
     */
    private int selectedIndex = -1;

    private Paint indicatorPaint;
    private ViewPager viewPager;
    /**
     * This is the highlight's left x, not a centering margin. Page 2 scrolled a quarter with
     * shares of 200 gives (2 + 0.25) * 200 = 450.
     */
    private int indicatorOffset;
    private int selectedTextColor;

    /**
     * Set in onSizeChanged; dispatchDraw only translates it, rather than rebuilding it each frame.
     */
    private RectF indicatorRect;

    private int unselectedTextColor;

    public ViewPagerRoundIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerRoundIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerRoundIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ViewPagerRoundIndicator,
                defStyleAttr, 0);
        selectedTextColor =
                typedArray.getColor(1,
                        DEFAULT_SELECTED_COLOR);
        unselectedTextColor =
                typedArray.getColor(0,
                        DEFAULT_UNSELECTED_COLOR);
        typedArray.recycle();

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The highlight color is fixed; only the two text colors come from attributes.
        indicatorPaint.setColor(Color.WHITE);
    }

    private void updateIndicatorPosition(int position, float offset) {
        int shareWidth = getWidth() / getChildCount();
        indicatorOffset = (int) ((position + offset) * shareWidth);

        invalidate();
    }

    private void setSelectTextViewColor(int index) {
        View selectView = getChildAt(index);
        boolean isTextView = selectView instanceof TextView;
        if (isTextView) {
            ((TextView) selectView).setTextColor(selectedTextColor);
        }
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
        canvas.translate(indicatorOffset, 0);
        // The corner radius is 30 px on both axes, not scaled by density. It is drawn before
        // super.dispatchDraw so the tabs sit on top of the highlight.
        canvas.drawRoundRect(indicatorRect, 30, 30, indicatorPaint);
        canvas.restore();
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
        // The listener hears every selection, including one equal to the current index, before the
        // recolor check.
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelect(position);
        }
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
        int totalCount = getChildCount();
        // A width of 600 with 2 children gives a 300 by h rectangle anchored at the origin.
        indicatorRect = new RectF(0, 0, w / totalCount, h);
    }

    OnPageSelectListener pageSelectListener;

    public interface OnPageSelectListener {
        public void onPageSelect(int page);
    }

    public void setOnPageSelect(OnPageSelectListener listener) {
        // Passing null clears the listener, since onPageSelected checks for null.
        this.pageSelectListener = listener;
    }

    private void setupClickListeners() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View v = getChildAt(i);
            v.setOnClickListener(view -> {
                // Clicks made before setViewPager do nothing. The animated page change drives
                // onPageScrolled, so the highlight slides.
                if (viewPager != null) viewPager.setCurrentItem(position, true);
            });
        }
    }


    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        this.viewPager.setCurrentItem(0);
        setSelectTextViewColor(0);
    }
}
