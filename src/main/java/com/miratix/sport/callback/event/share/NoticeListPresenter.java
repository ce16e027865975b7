/*
 * Cancelable callback that reports a boolean flag together with a message string.
 */
package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

public interface NoticeListPresenter extends Cancelable {

    void onFlag(boolean fine, String msg);
}
