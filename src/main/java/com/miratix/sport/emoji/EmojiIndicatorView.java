/*
 * Horizontal row of page dots for the current emoji group, one ImageView per page, with the
 * current page in the selected drawable and the rest in the unselected one. setIndicators rebuilds
 * the whole row; setCurrentIndex then only swaps two drawables, so setIndicators must first have
 * run with a valid pageIndex.
 */
package com.miratix.sport.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miratix.sport.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiIndicatorView extends LinearLayout {

    private Context context;
    /**
     * Stays -1 until setIndicators lights a dot; setCurrentIndex uses it as a list index.
     */
    private int currentIndex = -1;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private List<ImageView> indicators;

    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        initDrawables();
    }

    private void initDrawables() {
        selectedDrawable = ContextCompat.getDrawable(context,
                R.drawable.host_skin_setting_selector_color);
        unselectedDrawable = ContextCompat.getDrawable(context,
                R.drawable.host_skin_setting_color_bg);
    }

    public void setIndicators(int pageCount, int pageIndex) {
        // Zero or negative counts leave the old dots in place.
        if (pageCount <= 0) {
            return;
        }
        indicators = new ArrayList<>(pageCount);
        removeAllViews();
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp.
        params.setMargins(8, 16, 8, 16);
        for (int i = 0; i < pageCount; i++) {
            ImageView indicator = new ImageView(context);
            // A pageIndex outside 0 to pageCount-1 lights no dot and leaves currentIndex at its
            // old value.
            if (i == pageIndex) {
                this.currentIndex = pageIndex;
                indicator.setImageDrawable(selectedDrawable);
            } else {
                indicator.setImageDrawable(unselectedDrawable);
            }
            addView(indicator, params);
            indicators.add(indicator);
        }
    }

    public void setCurrentIndex(int pageIndex) {
        // Example: moving from page 0 to page 2 resets dot 0 to unselected, lights dot 2 and
        // records 2.
        indicators.get(currentIndex).setImageDrawable(unselectedDrawable);
        indicators.get(pageIndex).setImageDrawable(selectedDrawable);
        currentIndex = pageIndex;
    }

}
