// Stand-in for indexablerv (me.yokeyword.indexablerv), because no registry serves the library.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A list grouped by index letter: the header adapters' rows first, then the adapter's entities
 * sorted by the pinyin of their index text, each letter's group under a title row. A bar of the
 * letters on the right side scrolls the list to the group touched.
 */
public class IndexableLayout extends FrameLayout {

    /** Groups by first letter only, keeping the given order inside a group. */
    public static final int MODE_FAST = 0;

    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;
    private static final String OTHERS = "#";
    private static Object pinyinTransliterator;

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private final List<Row> rows = new ArrayList<>();
    private final List<String> letters = new ArrayList<>();
    private final List<Integer> letterRows = new ArrayList<>();
    private final List<IndexableHeaderAdapter<?>> headers = new ArrayList<>();
    private final RowAdapter rowAdapter = new RowAdapter();
    private IndexableAdapter<?> adapter;
    private int compareMode = MODE_FAST;
    private TextView overlay;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(dp(24), LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** {@link #MODE_FAST} groups by first letter only; any other mode also sorts by whole pinyin. */
    public void setCompareMode(int mode) {
        compareMode = mode;
        rebuild();
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setOnDatasChanged(this::rebuild);
        recyclerView.setAdapter(rowAdapter);
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> header) {
        headers.add(header);
        rebuild();
    }

    /** Shows the letter being touched on the index bar large in the middle of the layout. */
    public void setOverlayStyle_Center() {
        if (overlay == null) {
            overlay = new TextView(getContext());
            overlay.setGravity(Gravity.CENTER);
            overlay.setTextColor(Color.WHITE);
            overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            overlay.setBackgroundColor(0x99000000);
            overlay.setVisibility(GONE);
            addView(overlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void rebuild() {
        rows.clear();
        letters.clear();
        letterRows.clear();
        for (IndexableHeaderAdapter<?> header : headers) {
            addLetter(header.index);
            if (header.indexTitle != null) {
                rows.add(new Row(TYPE_TITLE, header.indexTitle, null, -1, null));
            }
            for (Object item : header.datas) {
                rows.add(new Row(header.getItemViewType(), null, item, -1, header));
            }
        }
        if (adapter != null) {
            List<Row> entries = new ArrayList<>();
            for (int i = 0; i < adapter.datas.size(); i++) {
                IndexableEntity entity = adapter.datas.get(i);
                String pinyin = toPinyin(entity.getFieldIndexBy());
                entity.setFieldPinyinIndexBy(pinyin);
                char first = pinyin.isEmpty() ? ' ' : pinyin.charAt(0);
                String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : OTHERS;
                entries.add(new Row(TYPE_CONTENT, compareMode == MODE_FAST ? letter : letter + pinyin, entity, i, null));
            }
            // "#" (code 35) would sort first; the others group goes last.
            Collections.sort(entries, (a, b) -> a.title.startsWith(OTHERS) == b.title.startsWith(OTHERS)
                    ? a.title.compareTo(b.title) : a.title.startsWith(OTHERS) ? 1 : -1);
            for (Row entry : entries) {
                String letter = entry.title.substring(0, 1);
                if (letters.isEmpty() || !letter.equals(letters.get(letters.size() - 1))) {
                    addLetter(letter);
                    rows.add(new Row(TYPE_TITLE, letter, null, -1, null));
                }
                rows.add(entry);
            }
        }
        rowAdapter.notifyDataSetChanged();
        indexBar.invalidate();
    }

    private void addLetter(String letter) {
        letters.add(letter);
        letterRows.add(rows.size());
    }

    /** Upper-case pinyin of text, Latin letters kept; without the platform's converter, the text itself. */
    private static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        try {
            if (pinyinTransliterator == null) {
                // android.icu exists only from API 24 on, so below that this stub turns no Chinese
                // text into pinyin and files it under "#", while indexablerv converts it to pinyin
                // on any platform.
                pinyinTransliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            text = ((android.icu.text.Transliterator) pinyinTransliterator).transliterate(text);
        } catch (Throwable noConverter) {
            // Older platforms have no android.icu: letters other than A to Z go under "#".
        }
        return text.replace(" ", "").toUpperCase(Locale.US);
    }

    private void scrollToLetter(int index) {
        if (index < 0 || index >= letters.size()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(letterRows.get(index), 0);
        } else {
            recyclerView.scrollToPosition(letterRows.get(index));
        }
        if (overlay != null) {
            overlay.setText(letters.get(index));
            overlay.setVisibility(VISIBLE);
        }
    }

    private static final class Row {
        final int viewType;
        final String title;
        final Object item;
        final int originalPosition;
        final IndexableHeaderAdapter<?> header;

        Row(int viewType, String title, Object item, int originalPosition, IndexableHeaderAdapter<?> header) {
            this.viewType = viewType;
            this.title = title;
            this.item = item;
            this.originalPosition = originalPosition;
            this.header = header;
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).viewType;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                return adapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter<?> header : headers) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("No header adapter of view type " + viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            if (row.viewType == TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.title);
            } else if (row.header != null) {
                row.header.bindContent(holder, row.item);
            } else {
                adapter.bindContent(holder, row.item);
                holder.itemView.setOnClickListener(v ->
                        adapter.clickContent(v, row.originalPosition, holder.getAdapterPosition(), row.item));
            }
        }

        @Override
        public int getItemCount() {
            return adapter == null ? 0 : rows.size();
        }
    }

    /** The letters down the right side; touching one scrolls to its group. */
    private class IndexBar extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndexBar(Context context) {
            super(context);
            paint.setColor(0xFF666666);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    getResources().getDisplayMetrics()));
        }

        private float letterHeight() {
            return letters.isEmpty() ? 1 : Math.min(getHeight() / (float) letters.size(), dp(18));
        }

        private float top() {
            return (getHeight() - letterHeight() * letters.size()) / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float height = letterHeight();
            for (int i = 0; i < letters.size(); i++) {
                canvas.drawText(letters.get(i), getWidth() / 2f, top() + height * (i + 0.75f), paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (letters.isEmpty()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int index = (int) ((event.getY() - top()) / letterHeight());
                    scrollToLetter(Math.max(0, Math.min(index, letters.size() - 1)));
                    return true;
                default:
                    if (overlay != null) {
                        overlay.setVisibility(GONE);
                    }
                    return true;
            }
        }
    }
}
