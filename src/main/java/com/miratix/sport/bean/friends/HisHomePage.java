/*
 * Profile header data for a user's home page: name, avatar, background, address, fan and follow
 * counts, and the isFollow and isMySelf flags.
 */
package com.miratix.sport.bean.friends;

public class HisHomePage {
    public String userName;
    public String avatarUrl;
    public int isFollow;
    public String backgroundPic;
    public String address;
    public long fansCount;
    public long followCount;
    public int grade;
    public String constellation;
    public String yearAfter;
    public int isMySelf;
}
