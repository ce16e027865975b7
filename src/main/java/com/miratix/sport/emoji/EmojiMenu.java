/*
 * Composite emoji keyboard that inflates a pager of emoji pages, a page-dot row and a tab bar of
 * groups, and keeps the three in step. bindGroups adds one tab per group, then hands the groups to
 * the pager. The inner MenuPageListener turns pager events into dot and tab updates and passes
 * emoji and delete taps on to the outside EmojiMenuListener. A tab tap goes back to the pager,
 * which jumps to that group's remembered page.
 */
package com.miratix.sport.emoji;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.miratix.sport.R;

import java.util.List;

/**
 *表情菜单
 */
public class EmojiMenu extends FrameLayout {

    public EmojiViewPager viewPager;
    private EmojiIndicatorView indicatorView;
    private EmojiScrollTabBar scrollTabBar;
    protected EmojiMenuListener emojiMenuListener;

    public EmojiMenu(Context context) {
        super(context);
        initView(context);
    }

    public void bindGroups(List<EmojiGroup> groups) {
        // Null or empty input is ignored here, so the pager's exception for an empty list is never
        // reached from this path.
        if (groups == null || groups.size() == 0) {
            return;
        }
        for (EmojiGroup group : groups) {
            scrollTabBar.addTab(group.tabEmoji);
        }
        // Must be set before setGroups, because setGroups fires onPageCountReady at once to build
        // the first dots and select tab 0.
        viewPager.setEmojiViewPagerListener(new MenuPageListener());
        viewPager.setGroups(groups);

        scrollTabBar.setEmojiScrollTabBarClickListener(index -> viewPager.setGroupPosition(index));
    }

    public void setEmojiMenuListener(EmojiMenuListener emojiMenuListener) {
        this.emojiMenuListener = emojiMenuListener;
    }

    private void initView(Context context) {
        //每个ViewPager的页，内含3行7列的表情和一个删除键
        LayoutInflater.from(context).inflate(R.layout.view_emoji_menu, this);
        viewPager = (EmojiViewPager) findViewById(R.id.view_pager);//左右滑动切换的ViewPager
        indicatorView = (EmojiIndicatorView) findViewById(R.id.indicator_view);//小黑点或小灰点，指示当前组的页号
        scrollTabBar = (EmojiScrollTabBar) findViewById(R.id.scroll_tab_bar);//显示组列表，可左右滑动切换组
    }

    private class MenuPageListener implements EmojiViewPager.EmojiPageListener {

        @Override
        public void onPageCountReady(int firstGroupPageCount) {
            indicatorView.setIndicators(firstGroupPageCount, 0);//ViewPager的下面的小圆点初始化，firstGroupPageCount会生成对应的圆点
            scrollTabBar.selectTab(0);//指示当前位置的组的滚动条
        }

        /**
         * Fires only for page changes inside the current group, so the dot count already matches.
         */
        @Override
        public void onPageIndexChanged(int pageIndex) {
            indicatorView.setCurrentIndex(pageIndex);//指示当前页的圆点
        }

        @Override
        public void onGroupChanged(int groupIndex) {
            scrollTabBar.selectTab(groupIndex);
        }

        /**
         * Entering a new group rebuilds the dots for that group's page count, with pageIndex as
         * the lit dot.
         */
        @Override
        public void onGroupEntered(int pageCount, int pageIndex) {
            indicatorView.setIndicators(pageCount, pageIndex);
        }

        @Override
        public void onDeleteClick() {
            if (emojiMenuListener != null) {
                emojiMenuListener.onDeleteClick();
            }
        }

        @Override
        public void onEmojiClick(Emoji emoji) {
            if (emojiMenuListener != null) {
                emojiMenuListener.onEmojiClick(emoji);
            }
        }
    }

    public EmojiMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmojiMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public interface EmojiMenuListener {
        void onDeleteClick();
        void onEmojiClick(Emoji emoji);
    }

}
