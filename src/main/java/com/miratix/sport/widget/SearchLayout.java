/*
 * Lays out string tags as TextView chips that wrap into rows, left to right, and reports which tag
 * was clicked. onMeasure walks the children once to size the group. onLayout calls splitRows to
 * group the already-measured children into rows with the same wrap rule, then places each row
 * under the one before. The tags list runs parallel to the children: child i's click handler reads
 * tags.get(i) at click time, so the list and the child order must stay in step. addTag appends one
 * chip, setTags replaces all chips and clearTags empties both lists.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchLayout extends ViewGroup {

    private List<List<View>> allRows = new ArrayList<>();//所有行的View集合
    private List<Integer> rowHeights = new ArrayList<>();//每一行的高度
    /**
     * Working list for the row being built; splitRows fills it and onLayout reuses the field as
     * its loop variable, so it carries no meaning between passes.
     */
    private List<View> currentLineViews;//当前行的View集合
    /**
     * Kept in the same order as the child views, since click handlers look up their text here by
     * child index.
     */
    private List<String> tags = new ArrayList<>(); //控件上加载的标签
    public OnItemClickListener listener;


    /***
     * container 的测量过程
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int width = 0;//ViewGroup的总宽度

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int height = 0;//ViewGroup的总高度

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int lineWidth = 0;//记录当前行的总宽度
        int lineHeight = 0;//记录当前行的总高度

        int childCount = getChildCount(); //拿到ViewGroup中的View个数

        /*
         * 遍历所有的孩子View，分行统计每行的宽高。
         */
        for(int i = 0; i < childCount; i++){//遍历ViewGroup中的每一个View
            View child = getChildAt(i);
            // Children are measured against the group's own specs minus its padding, so each chip
            // reports its wrap-content size before any row is chosen.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The cast means every child needs MarginLayoutParams; generateLayoutParams supplies
            // them for XML children, and the tag methods build them directly.
            MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();

            //当前孩子子View占据的宽度
            int childWidth = child.getMeasuredWidth() + margin.leftMargin + margin.rightMargin;
            //当前孩子子View占据的高度
            int childHeight = child.getMeasuredHeight() + margin.topMargin + margin.bottomMargin;

            lineWidth += childWidth;//把子View宽度累加到当前行的宽度上

            // A row wraps once the running width passes the available width: with 300 px and chips
            // of 120, 120 and 100, the third chip brings the sum to 340, so the row closes at 240
            // and a new one starts at 100.
            if(lineWidth > sizeWidth){//换行
                // The finished row's width excludes the chip that caused the wrap; that chip opens
                // the next row, whose height starts at its own height.
                width = Math.max(width,lineWidth - childWidth);//更新ViewGroup总宽度
                lineWidth = childWidth;//更新当前行的宽度

                height += lineHeight; //在上一行的累积高度基础上累加上一行的高度
                lineHeight = childHeight;//更新当前行高度
            } else{//不换行
                lineHeight = Math.max(lineHeight,childHeight);//把子View的高度最为该行最大的高度
            }
            /*
             * 不要忽略最后一行的View数据
             */
            if(i == getChildCount() - 1){
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }

        }
        // An exact spec wins; in AT_MOST or UNSPECIFIED mode the widest row and the summed row
        // heights are used.
        setMeasuredDimension(
                (modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width,
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height);

    }

    /***
     * 分开行
     */
    private void splitRows(){

        // Rebuilds the rows on every layout pass with the same wrap rule as onMeasure, but against
        // getMeasuredWidth(), so it relies on onMeasure having run; a change to one wrap rule must
        // be copied to the other.
        allRows.clear();
        rowHeights.clear();
        currentLineViews = new ArrayList<>();//当前行的View集合
        int currentWidth = getMeasuredWidth();//得到该容器的测量宽度
        int lineWidth = 0;//记录每行的宽度
        int lineHeight = 0;//记录每行的高度
        int cCount = getChildCount();//拿到Container内所有View的个数
        /*
        再次for循环拿到每一行的宽，并且计算出当前的布局
         */
        for(int i = 0; i < cCount; i++){//循环遍历
            View child = getChildAt(i);
            /*
            拿到孩子子View的四个方向的边距
             */
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            //计算孩子View的宽高
            int childW = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childH = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            lineWidth += childW;//累加孩子的宽度

            // If the very first child is already wider than the row, this branch stores the
            // still-empty list with height 0 ahead of that child's own row.
            if(lineWidth > currentWidth){//换行
                allRows.add(currentLineViews);
                rowHeights.add(lineHeight);
                currentLineViews = new ArrayList<>();
                currentLineViews.add(child);
                lineWidth = childW;
                lineHeight = childH;
            } else{
                lineHeight = Math.max(lineHeight,childH);//为当前行最高View的高度
                currentLineViews.add(child);
            }
            // Closes the final row; an empty group adds no rows, so onLayout places nothing.
            if(i == cCount - 1){//封装最后一行的View
                allRows.add(currentLineViews);
                rowHeights.add(lineHeight);
            }
        }
    }

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Compares with equals, so a null argument returns false rather than matching anything.
     */
    public boolean hasTag(String content) {
        for (String tag : tags) {
            if (tag.equals(content)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 往控件中添加一个AddText标签
     *
     * @param content 要添加的文字内容
     */
    public void addTag(String content) {
        // Null and empty texts are ignored, and the contains check keeps addTag from adding a text
        // that is already present.
        if (content == null || content.length() == 0) {
            return;
        }
        if (tags.contains(content)){
            return;
        }

        tags.add(content);

        TextView tagView = new TextView(getContext());
        MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);



        // Chip padding is 16 dp left and right and 5 dp top and bottom, with margins of 10 dp on
        // the right and 5 dp above and below; setTags builds its chips with the same values, so a
        // style change belongs in both places.
        int hPadding = ScreenUtils.dp2px(getContext(), 16);
        int vPadding = ScreenUtils.dp2px(getContext(), 5);
        tagView.setPadding(hPadding, vPadding, hPadding, vPadding);

        lp.rightMargin = ScreenUtils.dp2px(getContext(), 10);
        lp.topMargin = ScreenUtils.dp2px(getContext(), 5);
        lp.bottomMargin = ScreenUtils.dp2px(getContext(), 5);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tagView.setText(content);
        tagView.setBackgroundResource(R.drawable.btn_main_corners_white_bg);
        addView(tagView, lp);
        // The new chip was appended last, so its child index equals the last tags index as long as
        // children and tags were only changed through these methods.
        int childIndex = tags.size() - 1;
        setItemClickEvent(childIndex);
    }

    public void setTags(List<String> strings) {
        // A null or empty list returns at once and leaves the current chips in place; clearTags is
        // the way to empty the layout.
        if (strings == null || strings.size() == 0) {
            return;
        }
        // A copy of the caller's list is kept, so later addTag calls append to the copy and clicks
        // read from it.
        tags = new ArrayList<>(strings);
        // Old chips are removed before the new ones are added, so child i matches tags.get(i) when
        // bindClickListeners runs.
        removeAllViews();
        for(int i = 0; i < strings.size(); i++){
            TextView tagView = new TextView(getContext());
            MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = ScreenUtils.dp2px(getContext(), 10);
            lp.topMargin = ScreenUtils.dp2px(getContext(), 5);
            lp.bottomMargin = ScreenUtils.dp2px(getContext(), 5);
            int hPadding = ScreenUtils.dp2px(getContext(), 16);
            int vPadding = ScreenUtils.dp2px(getContext(), 5);
            tagView.setPadding(hPadding, vPadding, hPadding, vPadding);

            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            tagView.setText(strings.get(i));
            tagView.setBackgroundResource(R.drawable.btn_main_corners_white_bg);
            addView(tagView, lp);

        }
        bindClickListeners();
    }

    public void clearTags() {
        // Both lists are emptied together, so the next addTag starts again at index 0 in each.
        tags.clear();
        removeAllViews();
    }

    /**
     * Binds one chip's click to the tag at the same index; the text is looked up when the chip is
     * clicked, not when it is bound.
     */
    private void setItemClickEvent(int i) {
        final TextView tagView = (TextView) getChildAt(i);
        final int tagIndex = i;
        tagView.setOnClickListener(v -> {
            String category = tags.get(tagIndex);
            if (listener != null) {
                listener.onItemClick(category);
            }
        });
    }

    /**
     * tags 的布局过程
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        /*
        设置子View的显示
         */
        splitRows();

        // Positions start at the group's top-left corner; each chip sits at the running left edge
        // plus its left margin, and each row starts one stored row height below the previous one.
        int lineNum = allRows.size();//行数
        int left = 0; //当前子View的左坐标
        int top = 0; //当前子View的上坐标

        for (int i = 0; i < lineNum; i++) {
            currentLineViews = allRows.get(i);
            // 当前行的最大高度
            int lineHeight = rowHeights.get(i);
            // 遍历当前行所有的View
            for (int j = 0; j < currentLineViews.size(); j++) {
                View child = currentLineViews.get(j);
                // A GONE chip is skipped without advancing left, so the next chip takes its place.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                //计算childView的left,top,right,bottom
                int lc = left + lp.leftMargin;
                int rc = lc + child.getMeasuredWidth();
                int tc = top + lp.topMargin;
                int bc = tc + child.getMeasuredHeight();

                // 进行子View进行布局
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = 0;
            top += lineHeight;
        }
    }

    /**
     * 为每个标签设置监听器
     */
    private void bindClickListeners() {
        // Rebinds every child by position, so each child must be a TextView standing at the same
        // index as its tag.
        int tagCount = getChildCount();
        for (int i = 0; i < tagCount; i++) {
            TextView tagView = (TextView) getChildAt(i);
            final int tagIndex = i;
            tagView.setOnClickListener(v -> {
                String category = tags.get(tagIndex);
                if (listener != null) {
                    listener.onItemClick(category);
                }
            });
        }
    }

    /**
     * The listener is checked at click time, so it can be set before or after the tags are added.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String tag);
    }
}
