/*
 * Boxes one public, mutable String set by the constructor; null is accepted.
 */
package com.miratix.sport.event;

/**
 * 传递信息
 */
public class StringHolder {

    public String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
