package com.miratix.sport.event;

/**
 * 微信支付完成事件: the payment screen confirms its order with the server when it arrives.
 */
public class WxPayEvent {

}
