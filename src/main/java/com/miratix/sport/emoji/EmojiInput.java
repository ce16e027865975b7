package com.miratix.sport.emoji;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel of a comment bar: one group holding every emoji. A tap inserts the emoji's code
 * at the cursor; delete removes one unit before it, as the keyboard's delete key does.
 */
public final class EmojiInput {

    private EmojiInput() {
    }

    public static void attach(FrameLayout container, EditText input) {
        EmojiMenu menu = new EmojiMenu(container.getContext());
        List<EmojiGroup> groups = new ArrayList<>();
        groups.add(new EmojiGroup(EmojiData.getEmojis().get(0), EmojiData.getEmojis()));
        menu.bindGroups(groups);
        menu.setEmojiMenuListener(new EmojiMenu.EmojiMenuListener() {
            @Override
            public void onEmojiClick(Emoji emoji) {
                if (emoji.code != null) {
                    input.getText().insert(input.getSelectionStart(), emoji.code);
                }
            }

            @Override
            public void onDeleteClick() {
                if (!TextUtils.isEmpty(input.getText())) {
                    input.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL,
                            0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
                }
            }
        });
        container.addView(menu);
    }
}
