/*
 * Boxes one public, mutable boolean flag set by the constructor.
 */
package com.miratix.sport.event;

/**
 * 传递信息
 */
public class BooleanHolder {

    public boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }
}
