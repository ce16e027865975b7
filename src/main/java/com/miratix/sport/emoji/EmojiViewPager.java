/*
 * ViewPager that lays every emoji group out as consecutive pages of a 3-by-7 grid, with 20 emoji
 * plus a delete key per page, and tracks which group and which in-group page are shown. setGroups
 * computes each group's page count, builds all pages into one adapter and reports the first
 * group's count. A global page maps to a group by summing the counts of earlier groups:
 * onPageSelected walks forward to find the group, and setGroupPosition walks the same sums back to
 * a global page. groupPageIndexes remembers the last page seen in each group, so a tab tap returns
 * there.
 */
package com.miratix.sport.emoji;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.miratix.sport.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiViewPager extends ViewPager {

    private Context context;
    private List<EmojiGroup> groups;
    private int currentGroup;
    private List<Integer> groupPageCounts;//每组的页数，列表
    private List<Integer> groupPageIndexes;//每组的当前页的页号，列表
    private EmojiPageListener listener;
    /**
     * Each page holds rows*columns-1 emoji because the last cell is the delete key.
     */
    private int rows = 3;
    private int columns = 7;

    public EmojiViewPager(@NonNull Context context) {
        this(context, null);
    }

    public void setEmojiViewPagerListener(EmojiPageListener listener) {
        this.listener = listener;
    }

    public EmojiViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setGroupPosition(int groupIndex) {
        // Ignored before setGroups has built an adapter, and for an out-of-range index.
        if (getAdapter() == null || groupIndex < 0 || groupIndex >= groupPageCounts.size()) {
            return;
        }
        int pageOffset = 0;
        // Example: counts [4, 2, 3] and groupIndex 2 with remembered page 1 give offset 6 and item
        // 7.
        for (int i = 0; i < groupIndex; i++) {
            pageOffset += groupPageCounts.get(i);
        }
        setCurrentItem(pageOffset + groupPageIndexes.get(groupIndex));//设定好位置翻页
    }

    public void setGroups(List<EmojiGroup> groups) {
        if (groups == null || groups.size() == 0) {
            // Empty input throws instead of returning, because page counts and onPageCountReady
            // read group 0.
            throw new RuntimeException("emojiGroupList is null");
        }
        this.groups = groups;
        computePageCounts();//统计出groupPageCounts和groupPageIndexes
        populatePages();
    }

    /**
     * 填写groupPageCounts和groupPageIndexes
     * 每组的页数向上取整
     */
    private void computePageCounts() {
        groupPageCounts = new ArrayList<>();
        groupPageIndexes = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            int emojiCount = groups.get(i).emojis.size();//组的Emoji总数
            // Ceiling division by 20: the 80 built-in emoji fill exactly 4 pages, while 81 would
            // need 5, and an empty group gives 0 pages.
            int num = rows * columns - 1;//减1是去掉原来的位置删除表情
            //处理不能整除的情况
            if (emojiCount % num == 0) {
                groupPageCounts.add(emojiCount / num);
            } else {
                groupPageCounts.add(emojiCount / num + 1);
            }
            groupPageIndexes.add(0);
        }
    }

    private void populatePages() {
        List<View> groupViews = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            groupViews.addAll(buildPages(groups.get(i)));
        }
        // One adapter holds all groups' pages back to back, so group g starts at the sum of the
        // earlier counts.
        setAdapter(new EmojiViewPagerAdapter(groupViews));//groupViews表示ViewPager的页
        addOnPageChangeListener(new PageChangeListener());
        if (listener != null) {
            listener.onPageCountReady(groupPageCounts.get(0));//第一组的页数
        }
    }

    private List<View> buildPages(EmojiGroup group) {
        List<Emoji> emojiList = group.emojis;
        int emojiSize = emojiList.size();
        final int pageSize = rows * columns - 1;//这里是3行7列，还要去掉最后删除的位置
        // Same ceiling as computePageCounts; the two must agree, or the global page sums would not
        // match the adapter.
        int pageCount = (emojiSize % pageSize == 0) ? emojiSize / pageSize : emojiSize / pageSize + 1;//页数对准的处理
        List<View> groupViews = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            View page = View.inflate(context, R.layout.view_emoji_page, null);//每个页
            RecyclerView rvEmotion = page.findViewById(R.id.rv_emotion);
            GridLayoutManager emotionLayoutManager = new GridLayoutManager(context, columns);//每行7列
            rvEmotion.setLayoutManager(emotionLayoutManager);
            List<Emoji> pageEmojis = new ArrayList<>(pageSize);
            // Full pages take a 20-emoji slice; the last page takes the rest and pads with blank
            // markers. Example: 45 emoji give 3 pages, the last holding 5 emoji and 15 blanks.
            if (i != pageCount - 1) {
                //将某个表情加入到新的一页
                pageEmojis.addAll(emojiList.subList(i * pageSize, (i + 1) * pageSize));
            } else {
                pageEmojis.addAll(emojiList.subList(i * pageSize, emojiSize));
                int lastPageEmptyCount = pageSize - (emojiSize - i * pageSize);
                for (int j = 0; j < lastPageEmptyCount; j++) {
                    //空格不显示
                    pageEmojis.add(new Emoji("em_invisible_expression"));
                }
            }
            //添加删除按钮放到第21个位置，当前也就3行7列
            pageEmojis.add(new Emoji("em_delete_delete_expression"));//在布局里显示了一个删除键
            EmojiGridAdapter adapter = new EmojiGridAdapter(context, pageEmojis);
            //GridAdapter的点击监听
            adapter.setItemClickListener((adapter1, view, position) -> {
                final Emoji emoji = adapter1.getItem(position);//得到适配器当前点击的那个位置的项，也就是初始化时候pageEmojis的项
                if (listener != null && emoji != null) {
                    if ("em_delete_delete_expression".equals(emoji.code)) {
                        listener.onDeleteClick();
                    } else {
                        listener.onEmojiClick(emoji);
                    }
                }
            });
            rvEmotion.setAdapter(adapter);
            groupViews.add(page);
        }
        return groupViews;
    }

    private class PageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            int offset = 0;//之前各组的页数之和
            for (int i = 0; i < groupPageCounts.size(); i++) {
                int pageCount = groupPageCounts.get(i);//i组的页数
                if (position >= offset + pageCount) {//位置不在i组内，继续累加
                    offset += pageCount;
                } else {
                    if (listener != null) {
                        // Same group: only the dot moves. New group: the tab changes and the dots
                        // are rebuilt for that group's count.
                        if (currentGroup == i) {
                            listener.onPageIndexChanged(position - offset);//把组内页号发出去
                            // Recorded so setGroupPosition can return to this page later.
                            groupPageIndexes.set(currentGroup, position - offset);
                        } else {
                            currentGroup = i;
                            listener.onGroupChanged(currentGroup);
                            listener.onGroupEntered(pageCount, position - offset);
                            groupPageIndexes.set(currentGroup, position - offset);
                        }
                    }
                    break;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public interface EmojiPageListener {
        void onPageCountReady(int pageCount);
        void onPageIndexChanged(int pageIndex);
        void onGroupChanged(int groupIndex);
        void onGroupEntered(int pageCount, int pageIndex);
        void onDeleteClick();
        void onEmojiClick(Emoji emoji);
    }
}
