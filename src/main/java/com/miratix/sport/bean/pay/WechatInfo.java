/*
 * Holds the WeChat Pay parameters: app and merchant ids, prepay id, nonce, timestamp, signature
 * and order number.
 */
package com.miratix.sport.bean.pay;

/**
 * 微信支付
 */
public class WechatInfo {
    public String timeStamp;
    public String nonce_str;
    public String prepay_id;
    public String paySign;
    public String appid;
    public String mch_id;
    public String orderNum;
}
