package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

/**
 * onSwitchNotice takes three strings in is, activeUrl, url order.
 */
public interface SwitchNotice extends Cancelable {
    void onSwitchNotice(String is, String activeUrl, String url);
    void onSwitchDetail(String detail);
}
