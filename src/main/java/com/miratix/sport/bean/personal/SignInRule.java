/*
 * Holds the sign-in rule text as a single content string.
 */
package com.miratix.sport.bean.personal;

public class SignInRule {
    public String content;
}
