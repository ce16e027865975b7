package com.miratix.sport.event2;

import com.miratix.sport.mvp.Cancelable;

/**
 * onTripleStart gets one string, and onTripleEnd adds two more after it.
 */
public interface TripleEvent extends Cancelable {
    void onTripleStart(String text);
    void onTripleEnd(String text, String channelName, String model);
}
