/*
 * Forwarded dynamic embedded in a post. The getItemType methods read its dynamicId, isVideo, pics
 * and sharDdata.id to pick a forward layout.
 */
package com.miratix.sport.bean.friends;

import java.util.ArrayList;

public class FriendsAllForwardData {
    public String dynamicId;
    public String userId;
    public String userName;

    public String title;
    public String content;
    public int isVideo;
    public ArrayList<String> pics;

    public String videoPic;
    public String video;
    public String topicId;

    public FriendsAllShareData sharDdata;

    public FriendsAllForwardData() {
    }
}
