/*
 * Single-method notice passing one title string to onTitleNotice.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface TitleNotice extends Cancelable {
    void onTitleNotice(String title);
}
