/*
 * Holds a single tradeStatus string; no set of allowed values is defined.
 */
package com.miratix.sport.bean.venue;

/**
 * 订单状态
 */
public class PayStatus {
    public String tradeStatus;
}
