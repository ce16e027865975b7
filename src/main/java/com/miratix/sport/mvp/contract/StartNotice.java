/*
 * Two no-argument hooks, onStartNotice and onStartAck, neither carrying data.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface StartNotice extends Cancelable {
    void onStartNotice();
    void onStartAck();
}
