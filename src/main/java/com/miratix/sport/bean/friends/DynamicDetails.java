/*
 * Data holder for a single dynamic's detail view: author and follow state, text, pictures or
 * video, an optional share or forwarded dynamic, and counters.
 */
package com.miratix.sport.bean.friends;

import java.util.ArrayList;

public class DynamicDetails {
    public String dynamicId;
    public String userId;
    public String userName;
    public String avatarUrl;
    public int isFollow;

    public String title;

    public String content;
    public ArrayList<String> pics;

    public String videoPic;
    public String video;

    /**
     * These are the same share and forward holder types that the feed rows test when choosing a
     * layout.
     */
    public FriendsAllShareData sharDdata;
    public FriendsAllForwardData forwardData;

    public long commentCount;
    public long forwardCount;
    public String createTime;
    public int isCollection;
    public long collectionCount;
    public int isMySelf;
    public int isLike;
    public long likeCount;
    public String topicId;
    public long videoPlayCount;

}
