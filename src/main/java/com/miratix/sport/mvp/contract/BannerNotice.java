/*
 * Four banner hooks: two take a message, one of them adding a flag; queued and timeout take
 * nothing.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface BannerNotice extends Cancelable {
    void onBannerShown(String message);
    void onBannerFlag(String message, boolean flag);
    void onBannerQueued();
    void onBannerTimeout();
}
