/*
 * Cancelable callback contract that delivers a single string through onVote.
 */
package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

public interface NoticeDetailsPresenter extends Cancelable {

    void onVote(String content);
}
