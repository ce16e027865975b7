package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

/**
 * The presence flag comes first, then the badge count as an int.
 */
public interface BadgeNotice extends Cancelable {
    void onBadgeChanged(boolean hasBadge, int badgeCount);
}
