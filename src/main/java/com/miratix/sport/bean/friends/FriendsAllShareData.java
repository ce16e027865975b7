/*
 * Shared item attached to a post; the row type logic treats a non-empty id as a share.
 */
package com.miratix.sport.bean.friends;

public class FriendsAllShareData {

    public String id;
    public String title;
    public int shareType;
    public String pic;
    public String content;

    public FriendsAllShareData() {
    }
}
