/*
 * Holds the agreement text in a single content string.
 */
package com.miratix.sport.bean.login;

/**
 * 协议
 */
public class Agreement {

    public String content;
}
