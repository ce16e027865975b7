// Stand-in for Matisse (com.zhihu.matisse), because no registry serves the library.
package com.zhihu.matisse.ui;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker: a grid of the device's pictures of the asked types, newest first. A tap chooses or
 * un-chooses a picture (within the most allowed, and only if every filter lets it), a long press
 * shows it whole, and "使用" hands the chosen pictures' Uris back as the activity result.
 */
public class MatisseActivity extends AppCompatActivity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    private static final int SPAN_COUNT = 4;

    private final List<Item> items = new ArrayList<>();
    private final List<Item> chosen = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();
    private SelectionSpec spec;
    private TextView apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = SelectionSpec.getInstance();
        if (spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(spec.orientation);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView back = barButton("返回");
        back.setOnClickListener(v -> finish());
        apply = barButton("");
        apply.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        apply.setOnClickListener(v -> handBack());
        bar.addView(back, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(apply, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        loadItems();
        updateApply();
    }

    private TextView barButton(String text) {
        TextView button = new TextView(this);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setTextSize(16);
        button.setText(text);
        return button;
    }

    private void loadItems() {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE};
        // Only MediaStore.Images is queried, so video types in spec.mimeTypes list nothing in this
        // stub, while Matisse also lists videos; all pictures also show as one grid, with no album
        // to pick.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String mimeType = cursor.getString(1);
                for (MimeType type : spec.mimeTypes) {
                    if (type.toString().equals(mimeType)) {
                        items.add(new Item(cursor.getLong(0), mimeType));
                        break;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(Item item) {
        if (chosen.remove(item)) {
            adapter.notifyDataSetChanged();
            updateApply();
            return;
        }
        if (chosen.size() >= spec.maxSelectable) {
            Toast.makeText(this, "您最多只能选择 " + spec.maxSelectable + " 个媒体文件", Toast.LENGTH_SHORT).show();
            return;
        }
        for (Filter filter : spec.filters) {
            IncapableCause cause = filter.filter(this, item);
            if (cause != null) {
                Toast.makeText(this, cause.message, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        chosen.add(item);
        adapter.notifyDataSetChanged();
        updateApply();
    }

    private void updateApply() {
        apply.setText(chosen.isEmpty() ? "使用" : "使用(" + chosen.size() + ")");
        apply.setEnabled(!chosen.isEmpty());
    }

    private void handBack() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Item item : chosen) {
            uris.add(item.getContentUri());
        }
        // Only the Uri list goes into the result in this stub, while Matisse also returns the
        // chosen files' paths under a second extra, which Matisse.obtainPathResult reads.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris));
        finish();
    }

    private void preview(Item item) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(this);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        if (item.isGif()) {
            spec.imageEngine.loadGifImage(this, width, height, image, item.getContentUri());
        } else {
            spec.imageEngine.loadImage(this, width, height, image, item.getContentUri());
        }
        dialog.show();
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Cell> {

        @NonNull
        @Override
        public Cell onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int size = getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView thumbnail = new ImageView(parent.getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.addView(thumbnail, new FrameLayout.LayoutParams(size, size));
            TextView check = new TextView(parent.getContext());
            check.setGravity(Gravity.CENTER);
            check.setTextColor(Color.WHITE);
            int checkSize = size / 4;
            frame.addView(check, new FrameLayout.LayoutParams(checkSize, checkSize, Gravity.TOP | Gravity.END));
            return new Cell(frame, thumbnail, check, size);
        }

        @Override
        public void onBindViewHolder(@NonNull Cell cell, int position) {
            Item item = items.get(position);
            ColorDrawable placeholder = new ColorDrawable(0xFFEEEEEE);
            if (spec.imageEngine != null) {
                if (item.isGif()) {
                    spec.imageEngine.loadGifThumbnail(MatisseActivity.this, cell.size, placeholder, cell.thumbnail, item.getContentUri());
                } else {
                    spec.imageEngine.loadThumbnail(MatisseActivity.this, cell.size, placeholder, cell.thumbnail, item.getContentUri());
                }
            }
            int order = chosen.indexOf(item);
            cell.check.setText(order < 0 ? "" : spec.countable ? String.valueOf(order + 1) : "✓");
            cell.check.setBackgroundColor(order < 0 ? 0x66000000 : 0xFF1E8AE8);
            cell.itemView.setOnClickListener(v -> toggle(item));
            cell.itemView.setOnLongClickListener(v -> {
                if (spec.imageEngine != null) {
                    preview(item);
                }
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class Cell extends RecyclerView.ViewHolder {
            final ImageView thumbnail;
            final TextView check;
            final int size;

            Cell(FrameLayout frame, ImageView thumbnail, TextView check, int size) {
                super(frame);
                this.thumbnail = thumbnail;
                this.check = check;
                this.size = size;
            }
        }
    }
}
