/*
 * Holds a WeChat access_token string in one private field.
 */
package com.miratix.sport.bean.login;

public class WxAccessToken {

    private String access_token;
}
