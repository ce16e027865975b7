/*
 * PagerAdapter over a fixed list of prebuilt page views. instantiateItem attaches the view at a
 * position and returns the view itself as the key, which lets isViewFromObject compare by
 * identity. destroyItem only detaches the view, so the list keeps every page for reuse.
 */
package com.miratix.sport.emoji;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class EmojiViewPagerAdapter extends PagerAdapter {

    private List<View> pages;

    EmojiViewPagerAdapter(List<View> pageList) {
        pages = pageList;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        container.removeView(pages.get(position));//Emoji组的某页
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
