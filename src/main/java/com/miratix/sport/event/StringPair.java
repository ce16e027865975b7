/*
 * Holds two public strings with no equals or hashCode, so two pairs compare by identity.
 */
package com.miratix.sport.event;

/**
 * 传递信息
 */
public class StringPair {

    public String first;

    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
