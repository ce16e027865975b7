/*
 * Pairs an int index with an untyped Object; receivers must cast data.
 */
package com.miratix.sport.event;

public class IndexedObject {
    public int index;
    public Object data;
    public IndexedObject(int index, Object data) {
        this.index = index;
        this.data = data;
    }
}
