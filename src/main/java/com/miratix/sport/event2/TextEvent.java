/*
 * Two phone hooks: onTextEvent adds ticket and randstr strings, onTextClear takes the phone alone.
 */
package com.miratix.sport.event2;

import com.miratix.sport.mvp.Cancelable;

public interface TextEvent extends Cancelable {
    void onTextEvent(String phone, String ticket, String randstr);
    void onTextClear(String phone);
}
