/*
 * Video-only dynamic record with author, follow and like state, counters, videoTime and play
 * count. It is not a multi-type row and has no type logic.
 */
package com.miratix.sport.bean.friends;

public class FriendsVideoDynamic {
    public String dynamicId;
    public String userId;
    public String userName;
    public String avatarUrl;
    public int isFollow;
    public String content;
    public String videoPic;
    public String video;
    public String createTime;
    public long commentCount;
    public long likeCount;
    public int isMySelf;
    public int isLike;
    public int videoTime;
    public long videoPlayCount;
}
