/*
 * Mutable value holder; the package-private constructors keep creation inside this package.
 */
package com.miratix.sport.emoji;

public class Emoji {

    /**
     * 表情字符，或删除键、空位的标记
     */
    public String code;

    Emoji() {
    }

    Emoji(String code) {
        this.code = code;
    }
}
