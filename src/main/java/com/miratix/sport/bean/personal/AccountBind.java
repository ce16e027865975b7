/*
 * Holds the bound phone number and the WeChat, Weibo and QQ account names.
 */
package com.miratix.sport.bean.personal;

/**
 * 账号绑定
 */
public class AccountBind {
    public String phone;
    public String wxName;
    public String wbName;
    public String qq;


}
