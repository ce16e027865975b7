/*
 * Holds an avatar URL and a user name as public strings.
 */
package com.miratix.sport.bean.running;

//参与者
public class RunUser {
    public String avatarUrl;
    public String userName;

}
