/*
 * Single-method event listener receiving one int index through onIndexEvent.
 */
package com.miratix.sport.event2;

import com.miratix.sport.mvp.Cancelable;

public interface IndexEvent extends Cancelable {
    void onIndexEvent(int index);
}
