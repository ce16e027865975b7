/*
 * Holds an Alipay data string together with its order number.
 */
package com.miratix.sport.bean.pay;

public class AlipayInfo {
    public String data;
    public String orderNum;
}
