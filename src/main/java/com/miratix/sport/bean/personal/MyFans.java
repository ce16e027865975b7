/*
 * Holds a fan's id, avatar and name, an isFollow int and a selection flag.
 */
package com.miratix.sport.bean.personal;

public class MyFans {
    public String userId ;
    public String avatarUrl;
    public String nick_name;
    public int isFollow ;
    public boolean isSel ;
}
