/*
 * Builds a single shared list of the 80 emoji from U+1F600 to U+1F64F once, at class load.
 * getEmojis returns that same list every time.
 */
package com.miratix.sport.emoji;

import java.util.ArrayList;
import java.util.List;

public class EmojiData {

    private static final List<Emoji> emojis = createEmojis();

    /**
     * 构建从U+1F600到U+1F64F的表情列表
     */
    private static List<Emoji> createEmojis() {
        List<Emoji> emojis = new ArrayList<>();
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            String emoji = codePointToString(codePoint);
            emojis.add(new Emoji(emoji));
        }
        return emojis;
    }

    public static List<Emoji> getEmojis() {
        return emojis;
    }

    private static String codePointToString(int codePoint) {
        // Each code point here is above U+FFFF, so Character.toChars yields a two-char surrogate
        // pair.
        return new String(Character.toChars(codePoint));
    }
}
