/*
 * RecyclerView adapter that draws one page of emoji cells from the list it is given. Each cell
 * shows the emoji text, the delete icon with empty text, or nothing, chosen by the Emoji's code. A
 * click reports the adapter, the cell view and its position to the listener, which reads the Emoji
 * back through getItem.
 */
package com.miratix.sport.emoji;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratix.sport.R;

import java.util.List;

public class EmojiGridAdapter extends RecyclerView.Adapter<EmojiGridAdapter.EmojiViewHolder> {

    private Context context;
    private OnEmojiClickListener itemClickListener;
    private List<Emoji> emojis;

    EmojiGridAdapter(Context context, List<Emoji> emojiList) {
        this.context = context;
        this.emojis = emojiList;
    }

    @Override
    @NonNull
    public EmojiGridAdapter.EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.menu_emoji, parent, false);
        return new EmojiViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiViewHolder holder, int position) {
        Emoji emoji = emojis.get(position);
        // These marker codes must match the strings EmojiViewPager inserts; any other code is
        // drawn as text.
        if ("em_delete_delete_expression".equals(emoji.code)) {
            holder.emojiText.setText("");
            holder.emojiIcon.setVisibility(View.VISIBLE);
        } else if ("em_invisible_expression".equals(emoji.code)) {
            holder.emojiText.setVisibility(View.INVISIBLE);
            holder.emojiIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.emojiText.setText(emoji.code);
            holder.emojiText.setVisibility(View.VISIBLE);
            holder.emojiIcon.setVisibility(View.INVISIBLE);
        }
        // Checked at bind time, so setItemClickListener has to run before the grid binds its
        // cells.
        if (getItemClickListener() != null) {
            holder.itemView.setOnClickListener(v ->
                    itemClickListener.onEmojiClick(
                            EmojiGridAdapter.this, holder.itemView, position));
        }
    }

    /**
     * Holds the two views of a menu_emoji cell: the text used for emoji and the icon shown for the
     * delete key.
     */
    static class EmojiViewHolder extends RecyclerView.ViewHolder {
        TextView emojiText;
        ImageView emojiIcon;
        EmojiViewHolder(@NonNull View view) {
            super(view);
            emojiText = view.findViewById(R.id.emoji_code);
            emojiIcon = view.findViewById(R.id.emoji_icon);
        }
    }

    @Nullable
    public Emoji getItem(@IntRange(from = 0) int position) {
        // Positions past the end give null rather than an exception.
        if (position < emojis.size()) {
            return emojis.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return emojis == null ? 0 : emojis.size();
    }

    public void setItemClickListener(@Nullable OnEmojiClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    private OnEmojiClickListener getItemClickListener() {
        return itemClickListener;
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(EmojiGridAdapter adapter, View view, int position);
    }
}
