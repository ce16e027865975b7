/*
 * Contract for objects whose pending work can be stopped with cancel().
 */
package com.miratix.sport.mvp;

public interface Cancelable {

    /**
     * 取消
     */
    void cancel();
}
