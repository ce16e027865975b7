/*
 * Single-method notice passing an enabled flag, then an int level.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface LevelNotice extends Cancelable {
    void onLevelNotice(boolean enabled, int level);
}
