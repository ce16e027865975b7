/*
 * Shows images in a grid of square cells with at most three rows. The caller passes URLs to
 * setImagesData, which picks the row and column counts, and then calls showImages, which reuses or
 * creates one RoundImageView per URL, hands each to the shared static loader and adds them as
 * children in order. onMeasure sizes each cell from a third of the inner width and sizes the view
 * to fit the chosen grid, and onLayout puts child i into its row and column. A click on a cell
 * reports its index and the URL list to the registered listener.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miratix.sport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈多图布局ViewGroup
 */
public class NineGridLayout extends ViewGroup {
    private List<String> imageUrls = new ArrayList<>();
    private List<RoundImageView> imageViews = new ArrayList<>();

    private int spacing = 5;
    private int columns;
    private int rows;

    private int cellWidth;
    private int cellHeight;
    private Context context;
    private OnImageItemClickListener itemClickListener;

    /**
     * Static, so one loader serves every instance. While it is null, the cells keep their
     * placeholder drawable.
     */
    private static ImageLoader imageLoader;


    public NineGridLayout(Context context) {
        super(context);
        this.context = context;
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NineGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        NineGridLayout.imageLoader = imageLoader;
    }

    /**
     * 计算item所在的行
     *
     * @param position 1-9
     * @return 1-3
     */
    private int getRow(int position) {
        // position is 1-based. With 2 columns (four images), positions 3 and 4 fall in row 2.
        if (position <= columns) {
            return 1;
        } else if (position <= columns * 2) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 计算item所在的列
     *
     * @param position 1-9
     * @return 1-3
     */
    private int getColumn(int position) {
        // Example: with 3 columns, position 5 gives column 5 - 3 = 2.
        if (position <= columns) {
            return position;
        } else if (position <= columns * 2) {
            return position - columns;
        } else {
            return position - columns * 2;
        }
    }

    /**
     * 根据图片数量计算多图布局的行数和列数
     */
    private void computeGridSize(int count) {
        // 1 to 3 images give one row of that many columns, 4 gives 2x2, 5 or 6 give 2x3, and 7 or
        // more give 3x3. A count of 0 sets 1 row and 0 columns, but showImages hides the view in
        // that case.
        if (count <= 3) {
            rows = 1;
            columns = count;
        } else if (count <= 6) {
            rows = 2;
            columns = 3;
            if (count == 4) {//四张图片按2*2显示
                columns = 2;
            }
        } else {
            rows = 3;
            columns = 3;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are matched to URLs by index, so this relies on showImages having added one
        // child per URL.
        if (imageUrls.size() == 0) {
            return;
        }
        for (int i = 0, len = imageUrls.size(); i < len; i++) {
            View cellView = getChildAt(i);
            int rowNum = getRow(i + 1);
            int columnNum = getColumn(i + 1);

            // Example: cellWidth 100 and spacing 5 put column 3 at paddingStart + 210.
            int cl = getPaddingStart() + (cellWidth + spacing) * (columnNum - 1);
            int ct = getPaddingTop() + (cellHeight + spacing) * (rowNum - 1);
            int cr = cl + cellWidth;
            int cb = ct + cellHeight;
            cellView.layout(cl, ct, cr, cb);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no URLs, the height stays 0 and the width is the full size offered by the parent.
        int height = 0;

        int w = width - getPaddingStart() - getPaddingEnd();
        if (imageUrls.size() > 0) {
            // Cells always take a third of the inner width, whatever the column count, so one- or
            // two-column grids are narrower than the parent. With a 320 px inner width the cells
            // are (320 - 10) / 3 = 103 px, and two columns measure 211 px plus padding.
            cellWidth = (w - spacing * 2) / 3;
            cellHeight = cellWidth;
            width = cellWidth * columns + (columns - 1) * spacing + getPaddingStart() + getPaddingEnd();
            height = cellHeight * rows + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(width, height);
    }

    public void setImagesData(List<String> imagesData) {
        imageUrls.clear();
        imageUrls.addAll(imagesData);
        // Only the data and grid size change here; showImages must follow to rebuild the children.
        computeGridSize(imagesData.size());
    }

    /**
     * 获取imageView 同时加载图片
     */
    private RoundImageView getImageView(final int position) {
        RoundImageView imageView;
        // Views are cached by index and reused across calls. The click listener is attached only
        // when a view is created, and it reads imageUrls when clicked, so it always reports the
        // current list.
        if (position < imageViews.size()) {
            imageView = imageViews.get(position);
        } else {
            imageView = createImageView();
            imageView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onImageClick(context, this, position, imageUrls);
                }
            });
            imageViews.add(imageView);
        }

        if (imageLoader != null) {
            // Every call reloads the URL into the view, including a reused one.
            imageLoader.load(context, imageView, imageUrls.get(position));
        }

        return imageView;
    }


    public void showImages() {
        if (imageUrls.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // A view cannot be added while it still has a parent, so the cached views must be detached
        // before they are added again.
        removeAllViews();
        for (int i = 0, len = imageUrls.size(); i < len; i++) {
            ImageView iv = getImageView(i);
            addView(iv);
        }
    }


    /**
     * 创建imageView
     */
    private RoundImageView createImageView() {
        RoundImageView imageView = new RoundImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder shows until the loader replaces it.
        imageView.setImageResource(R.drawable.img_ph);
        return imageView;
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.itemClickListener = listener;
    }


    public interface ImageLoader {
        void load(Context context, ImageView imageView, String url);
    }


    public interface OnImageItemClickListener {
        void onImageClick(Context context, NineGridLayout view, int index, List<String> urlList);
    }
}
