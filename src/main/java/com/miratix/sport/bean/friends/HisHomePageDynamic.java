/*
 * Dynamics-tab payload for a user's home page. Each HisHomePageDynamicItem returns a bare int from
 * getItemType using the same checks as FriendsFollowDynamic. Every branch returns the same number
 * as the FriendsFollowMultipleItem constant in the matching branch there.
 */
package com.miratix.sport.bean.friends;

import android.text.TextUtils;

import com.miratix.sport.bean.BaseData;

import java.util.ArrayList;

/**
 * Holds only dynamics; the HisHomePageDynamicItem rows come inside a BaseData.
 */
public class HisHomePageDynamic {
    public BaseData<HisHomePageDynamicItem> dynamicList;

    public static class HisHomePageDynamicItem extends HisHomePageDynamicMultipleItem {
        public String dynamicId;
        public String userId;
        public String userName;
        public String avatarUrl;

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

        /**
         * Requires isVideo of 0 or 1. For 0, it needs non-null pics, sharDdata and forwardData,
         * since none are null-checked; null ids count as empty. Example: isVideo 1 returns 10
         * straight away without touching pics, which may then be null.
         */
        @Override
        public int getItemType() {
            if (isVideo == 0) {
                if (pics.isEmpty()) {
                    // With no pictures, a share id is tested before the forward, so a post with
                    // both returns 3.
                    if (TextUtils.isEmpty(sharDdata.id) && TextUtils.isEmpty(forwardData.dynamicId)) {
                        return 1;
                    } else if (!TextUtils.isEmpty(sharDdata.id)) {
                        return 3;
                    } else if (!TextUtils.isEmpty(forwardData.dynamicId)) {
                        // Example: forward dynamicId set, forwardData.isVideo 0, forward pics
                        // ["a"] and an empty forward share id returns 6; the same forward with a
                        // share id set returns 8.
                        if (forwardData.isVideo == 0) {
                            if (forwardData.pics.isEmpty()) {
                                if (TextUtils.isEmpty(forwardData.sharDdata.id)) {
                                    return 5;
                                } else {
                                    return 7;
                                }
                            } else if (!forwardData.pics.isEmpty()) {
                                if (TextUtils.isEmpty(forwardData.sharDdata.id)) {
                                    return 6;
                                } else {
                                    return 8;
                                }
                            }
                        } else if (forwardData.isVideo == 1) {
                            return 9;
                        }
                    }
                } else {
                    // A post with its own pictures and a forward but no share id matches neither
                    // branch and falls to -1.
                    if (TextUtils.isEmpty(sharDdata.id) && TextUtils.isEmpty(forwardData.dynamicId)) {
                        return 2;
                    } else if (!TextUtils.isEmpty(sharDdata.id)) {
                        return 4;
                    }
                }
            } else if (isVideo == 1) {
                return 10;
            }

            // Also returned for an isVideo or a forwardData.isVideo outside 0 and 1.
            return -1;
        }
    }
}
