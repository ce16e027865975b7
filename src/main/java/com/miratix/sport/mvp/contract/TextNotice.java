/*
 * Three text hooks: one takes a text, one a title, and onTextCleared nothing.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface TextNotice extends Cancelable {
    void onTextShown(String text);
    void onTextTitle(String title);
    void onTextCleared();
}
