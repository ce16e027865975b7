/*
 * Cancelable callback that takes a refresh flag, a keyword and a coordinate string.
 */
package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

public interface WechatSharePresenter extends Cancelable {
    void onWechat(boolean isRefresh, String keyword, String coordinate);
}
