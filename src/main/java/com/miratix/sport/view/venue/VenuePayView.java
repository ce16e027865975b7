/*
 * Venue payment contract covering processing state, Alipay or WeChat payment info, order id,
 * amount, status, outcome, receipt and messages.
 */
package com.miratix.sport.view.venue;

import com.miratix.sport.bean.pay.AlipayInfo;
import com.miratix.sport.bean.pay.WechatInfo;

public interface VenuePayView {
    void showPayProcessing();

    /**
     * Alipay info and WeChat info arrive through separate calls.
     */
    void showAlipayInfo(AlipayInfo alipayInfo);

    void showWechatInfo(WechatInfo wechatInfo);

    void showPayOrderId(String orderId);

    void showPayAmount(String amount);

    void showPayStatus(String status);

    void onPaySuccess();

    void showPayReceipt();

    void onPayCancel();

    void showPayMessage(String message);

    void clearPayInfo();

    void reloadPayInfo();

    void hidePayProcessing();

    void showPayEmpty();
}
