package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

/**
 * onSwitchNotice takes three strings in mobile, code, password order.
 */
public interface SwitchNotice extends Cancelable {
    void onSwitchNotice(String mobile, String code, String password);
    void onSwitchDetail(String mobile);
}
