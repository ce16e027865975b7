/*
 * Single no-argument notice method, onSoundNotice, carrying no data.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface SoundNotice extends Cancelable {
    void onSoundNotice();
}
