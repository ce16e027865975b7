/*
 * A grid container that places its children in square cells, three per row and up to three rows.
 * If the first PublishLayout styleable attribute names a drawable, an image view showing it is
 * added after inflation, and clicks on it go to the OnAddImageViewClickListener. The row and
 * column counts follow the child count: they are recomputed each time a child is added and again
 * at measure time, and onLayout puts child i into its 1-based row and column.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miratix.sport.R;

import java.util.ArrayList;
import java.util.List;

public class PublishLayout extends ViewGroup {
    private OnAddImageViewClickListener addClickListener;

    /**
     * The gap between cells, in pixels. onMeasure also subtracts it twice from the width before
     * dividing it into cells.
     */
    private int spacing = 35;
    private int rows;
    private int columns;

    private int cellWidth;
    private int cellHeight;

    private int addImageRes;
    private Context context;

    public interface OnItemClickListener {

    }

    public interface OnAddImageViewClickListener {
        void onAddImageClick();
    }


    public PublishLayout(Context context) {
        this(context, null);
    }

    public PublishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        List<String> imageUrls = new ArrayList<>();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PublishLayout, defStyleAttr, 0);
        // A resource id of 0 means no add button is created, and the grid counts stay 0 until a
        // child is added.
        addImageRes = array.getResourceId(0, 0);
        array.recycle();

        setSingleGrid();
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {


    }

    /**
     * 计算item所在的行
     *
     * @param position 1-9
     * @return 1-3
     */
    private int getRow(int position) {
        // position is 1-based. With 3 columns, positions 4 to 6 are in row 2 and anything higher
        // is in row 3.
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
        // Example: position 8 with 3 columns gives 8 - 6 = 2.
        if (position <= columns) {
            return position;
        } else if (position <= columns * 2) {
            return position - columns;
        } else {
            return position - columns * 2;
        }
    }

    private void setSingleGrid() {
        if (addImageRes != 0) {
            // The add button is the first cell, so the grid starts at 1x1. onViewAdded and
            // onMeasure later replace these counts.
            rows = 1;
            columns = 1;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (addImageRes != 0) {
            // Adding after inflation puts the button after any children declared in XML, so it
            // takes the last cell.
            ImageView addImageView = createAddImageView();
            addView(addImageView);
        }
    }

    /**
     * The grid grows with its cells: up to three columns, and the rows they fill (three at most).
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Example: 4 children give 3 columns and (4 + 2) / 3 = 2 rows, and 10 children still give
        // only 3 rows.
        columns = Math.min(getChildCount(), 3);
        rows = Math.min((getChildCount() + 2) / 3, 3);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0, len = getChildCount(); i < len; i++) {
            View cellView = getChildAt(i);
            int rowNum = getRow(i + 1);
            int columnNum = getColumn(i + 1);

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

        // Padding is not subtracted before the width is split, but it is added back to the
        // measured size. A width of 1080 gives (1080 - 70) / 3 = 336 px cells.
        int w = width - spacing * 2;
        cellWidth = (w) / 3;
        cellHeight = cellWidth;
        columns = Math.min(getChildCount(), 3);
        rows = Math.min((getChildCount() + 2) / 3, 3);
        // max(..., 0) keeps an empty layout from subtracting a spacing. Two children measure 336 *
        // 2 + 35 = 707 px plus padding.
        width = cellWidth * columns + Math.max(columns - 1, 0) * spacing + getPaddingStart() + getPaddingEnd();
        int height = cellHeight * rows + Math.max(rows - 1, 0) * spacing + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(width, height);
    }

    private ImageView createAddImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(addImageRes);
        // The listener field is read at click time, so it can be set after the button is created.
        imageView.setOnClickListener(v -> {
            if (addClickListener != null) {
                addClickListener.onAddImageClick();
            }
        });
        return imageView;
    }

    public void setOnAddImageViewClickListener(OnAddImageViewClickListener listener) {
        this.addClickListener = listener;
    }
}
