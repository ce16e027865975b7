/*
 * Pairs the emoji shown on a group's tab with the emoji paged under it.
 */
package com.miratix.sport.emoji;

import java.util.List;

/**
 * 表情组
 */
public class EmojiGroup {

    public Emoji tabEmoji;
    List<Emoji> emojis;

    public EmojiGroup(Emoji tabEmoji, List<Emoji> emojis) {
        this.tabEmoji = tabEmoji;
        this.emojis = emojis;
    }
}
