/*
 * Callback contract, also Cancelable, that receives one string through onLink.
 */
package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

public interface CoachStaffPresenter extends Cancelable {

    void onLink(String content);
}
