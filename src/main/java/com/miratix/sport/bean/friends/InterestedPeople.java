/*
 * Data holder for one suggested user entry, with its follow flag and fan count.
 */
package com.miratix.sport.bean.friends;

public class InterestedPeople {

    public String avatarUrl;
    public String nick_name;
    public String gradeName;
    public int isFollow;
    public String userId;
    public long fansCount;

}
