package com.miratix.sport.event2;

import com.miratix.sport.mvp.Cancelable;

/**
 * Both arguments arrive as strings, verifyCode included.
 */
public interface PairEvent extends Cancelable {
    void onPairEvent(String phone, String verifyCode);
}
