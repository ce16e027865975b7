/*
 * Holds a followed user's id, name and avatar, a mutualStatus and a selection flag.
 */
package com.miratix.sport.bean.personal;

public class MyFollow {
    public String avatarUrl ;

    public String userId ;
    public String userName;

    public int mutualStatus;

    public boolean isSel;
}
