/*
 * Feed row for a dynamic in the follow feed. getItemType derives a FriendsFollowMultipleItem code
 * first from isVideo, then from whether the post has its own pictures, then from whether a share
 * or a forwarded dynamic is attached. For a forward, it finally looks at the forwarded dynamic's
 * own media and share.
 */
package com.miratix.sport.bean.friends;

import android.text.TextUtils;

import java.util.ArrayList;

public class FriendsFollowDynamic extends FriendsFollowMultipleItem {
    public String dynamicId;
    public String userId;
    public String userName;
    public String avatarUrl;
    public int isFollow;

    public String topicId;
    public String title;

    public String content;
    public int isVideo;
    public ArrayList<String> pics;

    public String videoPic;
    public String video;

    public FriendsAllShareData sharDdata;
    public FriendsAllForwardData forwardData;

    public long commentCount;
    public long forwardCount;
    public String createTime;
    public int isMySelf;
    public int isLike;
    public long likeCount;

    public FriendsFollowDynamic() {
    }

    /**
     * Only isVideo values 0 and 1 lead to a code. For 0, pics, sharDdata and forwardData are read
     * without null checks, so all three must be present. TextUtils.isEmpty treats null and ""
     * alike, and a set share id takes priority over a forward. Example: isVideo 0, empty pics,
     * empty share id, forward dynamicId set, forwardData.isVideo 0 with one picture and an empty
     * forward share id gives FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS (6).
     */
    @Override
    public int getItemType() {
        if (isVideo == 0) {
            if (pics.isEmpty()) {
                if (TextUtils.isEmpty(sharDdata.id) && TextUtils.isEmpty(forwardData.dynamicId)) {
                    return FRIENDS_DYNAMIC_PICTURES_NOR;
                } else if (!TextUtils.isEmpty(sharDdata.id)) {
                    return FRIENDS_DYNAMIC_PICTURES_NOR_SHARE;
                } else if (!TextUtils.isEmpty(forwardData.dynamicId)) {
                    if (forwardData.isVideo == 0) {
                        // forwardData.sharDdata must also be non-null here, because its id decides
                        // between the plain and the share variant.
                        if (forwardData.pics.isEmpty()) {
                            if (TextUtils.isEmpty(forwardData.sharDdata.id)) {
                                return FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR;
                            } else {
                                return FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR_SHARE;
                            }
                        } else if (!forwardData.pics.isEmpty()) {
                            if (TextUtils.isEmpty(forwardData.sharDdata.id)) {
                                return FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS;
                            } else {
                                return FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS_SHARE;
                            }
                        }
                    } else if (forwardData.isVideo == 1) {
                        // A forwarded video gets a single code, whatever its pictures or share.
                        return FRIENDS_DYNAMIC_VIDEO_FORWARD;
                    }
                }
            } else {
                // With its own pictures, only plain and shared posts get a code. A post with
                // pictures and a forwarded dynamic but no share id leaves this block and ends at
                // -1.
                if (TextUtils.isEmpty(sharDdata.id) && TextUtils.isEmpty(forwardData.dynamicId)) {
                    return FRIENDS_DYNAMIC_PICTURES_PICS;
                } else if (!TextUtils.isEmpty(sharDdata.id)) {
                    return FRIENDS_DYNAMIC_PICTURES_PICS_SHARE;
                }
            }
        } else if (isVideo == 1) {
            return FRIENDS_DYNAMIC_VIDEO;
        }

        // Also reached when isVideo is neither 0 nor 1, or when forwardData.isVideo is neither 0
        // nor 1.
        return -1;
    }
}
