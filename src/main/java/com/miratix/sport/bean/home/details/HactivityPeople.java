/*
 * Holds one participant's user id, avatar URL and nick_name.
 */
package com.miratix.sport.bean.home.details;

public class HactivityPeople {
    public String userId;
    public String avatarUrl;
    public String nick_name ;
}
