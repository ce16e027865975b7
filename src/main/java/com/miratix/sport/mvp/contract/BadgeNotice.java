package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

/**
 * The refresh flag comes first, then the activity type as an int.
 */
public interface BadgeNotice extends Cancelable {
    void onBadgeChanged(boolean isRefresh, int type);
}
