package com.miratix.sport.event;

/**
 * 支付成功事件: posted by the WeChat pay entry when WeChat reports the payment done. It is a
 * WxPayEvent, so the payment screen's subscriber receives it.
 */
public class PaySuccessEvent extends WxPayEvent {

}
