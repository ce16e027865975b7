/*
 * Cancelable callback contract that delivers one content string through onSystem.
 */
package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

public interface VenueIntroductionPresenterContract extends Cancelable {

    void onSystem(String content);
}
