/*
 * Two phone hooks: onTripleStart takes the phone alone, onTripleEnd adds code, then pwd.
 */
package com.miratix.sport.event2;

import com.miratix.sport.mvp.Cancelable;

public interface TripleEvent extends Cancelable {
    void onTripleStart(String phone);
    void onTripleEnd(String phone, String code, String pwd);
}
