/*
 * Cancelable callback contract that delivers one game-state string through onWeibo.
 */
package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

public interface WeiboSharePresenter extends Cancelable{
    void onWeibo(String gameState);
}
