/*
 * Cancelable callback with three entries: two take a single string, and one takes a string plus an
 * int.
 */
package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

public interface PaymentPresenter extends Cancelable {

    void onQrCode(String orderId);

    void onPoster(String userId);

    void onShareCount(String rp, int randomPermission);
}
