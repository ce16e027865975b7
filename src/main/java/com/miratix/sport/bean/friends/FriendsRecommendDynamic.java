/*
 * Dynamic row for the recommend feed. It runs the same checks as FriendsFollowDynamic but returns
 * FriendsRecommendMultipleItem codes. Each of those is two above its follow counterpart, because
 * codes 1 and 2 belong to the topic title and the topic list.
 */
package com.miratix.sport.bean.friends;

import android.text.TextUtils;

import java.util.ArrayList;

public class FriendsRecommendDynamic extends FriendsRecommendMultipleItem {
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

    public FriendsRecommendDynamic() {
    }

    /**
     * Requires isVideo of 0 or 1, and for 0 it needs non-null pics, sharDdata and forwardData,
     * because none are null-checked. A non-empty share id wins over a forward, and null ids count
     * as empty. Example: isVideo 0, empty pics, empty share id, forward dynamicId set,
     * forwardData.isVideo 0, forward pics empty and forward share id set gives
     * FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR_SHARE (9).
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
                        // The forward's own pictures and its sharDdata.id select among four
                        // forward picture codes, so forwardData.sharDdata must be non-null.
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
                        return FRIENDS_DYNAMIC_VIDEO_FORWARD;
                    }
                }
            } else {
                // A post with its own pictures and a forward but no share id matches neither
                // branch and falls to -1.
                if (TextUtils.isEmpty(sharDdata.id) && TextUtils.isEmpty(forwardData.dynamicId)) {
                    return FRIENDS_DYNAMIC_PICTURES_PICS;
                } else if (!TextUtils.isEmpty(sharDdata.id)) {
                    return FRIENDS_DYNAMIC_PICTURES_PICS_SHARE;
                }
            }
        } else if (isVideo == 1) {
            return FRIENDS_DYNAMIC_VIDEO;
        }

        // Also returned for an isVideo or a forwardData.isVideo outside 0 and 1.
        return -1;
    }
}
