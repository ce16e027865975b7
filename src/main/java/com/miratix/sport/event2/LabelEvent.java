/*
 * Single-method event listener receiving one string, named activities, through onLabelEvent.
 */
package com.miratix.sport.event2;

import com.miratix.sport.mvp.Cancelable;

public interface LabelEvent extends Cancelable {
    void onLabelEvent(String activities);
}
