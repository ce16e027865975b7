/*
 * Holds a single userkey string for the logged-in user.
 */
package com.miratix.sport.bean.login;

public class UserKey {

    public String userkey;
}
