/*
 * Horizontally scrolling strip of group tabs, each a TextView holding the group's tab emoji.
 * addTab appends a tab whose click reports its index to the OnTabClickListener. selectTab grays
 * the chosen tab, whitens the previous one and scrolls the strip so the chosen tab is fully in
 * view. addTab grows tabViews and tabContainer together, so an index names the same tab in both.
 */
package com.miratix.sport.emoji;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miratix.sport.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiScrollTabBar extends FrameLayout {

    private List<TextView> tabViews;
    private Context context;
    private LinearLayout tabContainer;
    private OnTabClickListener clickListener;//显示组列表，可左右滑动切换组，的点击监听
    private int selectedIndex;//选定的组号
    private HorizontalScrollView scrollView;//用来实现左右滑动切换组来滚动组列表
    private boolean skipNextScroll;//是否执行scrollToTab()

    public EmojiScrollTabBar(@NonNull Context context) {
        super(context);
        tabViews = new ArrayList<>();
        selectedIndex = -1;
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_emoji_scroll_tab_bar, this);
        scrollView = findViewById(android.support.design.R.id.scrollView);
        tabContainer = findViewById(R.id.tab_container);//包含了用来显示组的TextView们
    }

    public EmojiScrollTabBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        tabViews = new ArrayList<>();
        selectedIndex = -1;
        initView(context);
    }

    public EmojiScrollTabBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabViews = new ArrayList<>();
        selectedIndex = -1;
        initView(context);
    }

    /**
     * 逐个添加组的标签到tabContainer中
     * @param tabEmoji：组的标签
     */
    public void addTab(Emoji tabEmoji) {
        View tabView = View.inflate(context, R.layout.text_emoji_scroll_tab, null);
        final TextView tabText = tabView.findViewById(R.id.emoji_code);//组的标签TextView
        tabText.setText(tabEmoji.code);//组的标签表情code
        tabText.setBackgroundColor(Color.parseColor("#FFFFFF"));//组的背景为白色
        tabContainer.addView(tabView);
        tabViews.add(tabText);
        // Fixed at creation from the list size, so tabs must only be appended, never removed or
        // reordered.
        final int tabIndex = tabViews.size() - 1;//组号
        tabText.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onTabClick(tabIndex);//对触摸的组的组号进行处理
            }
        });
    }

    /**
     * 设置显示组列表，可左右滑动切换组，的点击监听，在EmojiMenu中设置
     */
    public void setEmojiScrollTabBarClickListener(OnTabClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 执行滚动条的选取到某个组
     * @param index：点击位置
     */
    public void selectTab(int index) {
        // Reselecting the current tab does nothing, not even a scroll; the first call always
        // proceeds because selectedIndex starts at -1.
        if (index == selectedIndex) {//如果点击的是当前位置，啥都不干
            return;
        }
        tabViews.get(index).setBackgroundColor(Color.parseColor("#D9D9D9"));//选中后的背景色
        if (selectedIndex != -1) {//取消之前选择的背景言
            tabViews.get(selectedIndex).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        selectedIndex = index;
        scrollToTab(index);//滚动到选取的位置
    }

    /**
     * 滚动到点击位置
     */
    private void scrollToTab(int tabIndex) {
        // The first call only sets the flag and returns without scrolling; every later call
        // measures and scrolls.
        if (!skipNextScroll) {//第一次调用执行这个
            skipNextScroll = true;
            return;
        }
        int currentScrollX = scrollView.getScrollX();
        int edgeLineX = (int) tabContainer.getChildAt(tabIndex).getX();
        // When the tab's left edge is left of the visible area, scroll left by the gap. Example:
        // scrollX 300 and tab x 120 give scrollBy(-180).
        if (currentScrollX > edgeLineX) {
            scrollView.scrollBy(-(currentScrollX - edgeLineX), 0);
        } else {
            edgeLineX = edgeLineX + tabContainer.getChildAt(tabIndex).getWidth();
            int screenWidth = scrollView.getWidth();
            // Otherwise check the right edge. Example: scrollX 0, width 400 and a tab spanning 360
            // to 450 give 450 - 0 > 400, so scrollBy(50) brings its right edge flush with the
            // view's edge.
            if (edgeLineX - currentScrollX > screenWidth) {
                scrollView.scrollBy(edgeLineX - screenWidth - currentScrollX, 0);
            }
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
