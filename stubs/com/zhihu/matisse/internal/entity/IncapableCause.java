// Stand-in for Matisse (com.zhihu.matisse), because no registry serves the library.
package com.zhihu.matisse.internal.entity;

/**
 * Why an item cannot be chosen: the message the picker shows the user, and how (form 0 is a toast,
 * the way the picker shows every message).
 */
public class IncapableCause {

    public final int form;
    public final String message;

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }
}
