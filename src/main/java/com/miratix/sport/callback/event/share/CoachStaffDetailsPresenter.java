/*
 * Callback contract, also Cancelable, that receives one string through onText.
 */
package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

public interface CoachStaffDetailsPresenter extends Cancelable {

    void onText(String content);
}
