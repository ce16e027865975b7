/*
 * Collect-tab payload for a user's page: a topic list and a dynamic list, each wrapped in
 * BaseData, plus isMySelf. Topic rows always report one fixed type. Dynamic rows compute their
 * type from their own media and attachments, using HisHomePageCollectMultipleItem codes, which
 * start at 6 because 1 to 5 are titles, the topic list and placeholders.
 */
package com.miratix.sport.bean.friends;

import android.text.TextUtils;

import com.miratix.sport.bean.BaseData;

import java.util.ArrayList;

/**
 * Topics and dynamics arrive as separate BaseData lists of HisHomePageCollectTopic and HisHomePageCollectDynamic, and both
 * can be rows of HisHomePageCollectMultipleItem.
 */
public class HisHomePageCollect {
    public int isMySelf;
    public BaseData<HisHomePageCollectTopic> topicList;
    public BaseData<HisHomePageCollectDynamic> dynamicList;

    /**
     * Every HisHomePageCollectTopic is a TOPIC_LIST row; isSel is not consulted when picking the
     * type.
     */
    public static class HisHomePageCollectTopic extends HisHomePageCollectMultipleItem {
        public String topicId;
        public String name;
        public String userName;
        public String pic;
        public long joinNum;
        public boolean isSel;

        @Override
        public int getItemType() {
            return TOPIC_LIST;
        }
    }

    /**
     * Collected dynamic row with the same content fields as the feed dynamics, except that it has
     * no isFollow.
     */
    public static class HisHomePageCollectDynamic extends HisHomePageCollectMultipleItem {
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
         * Only isVideo values 0 and 1 lead to a code. For 0, pics, sharDdata and forwardData are
         * dereferenced without checks and must be non-null. TextUtils.isEmpty treats null and ""
         * as empty. Example: isVideo 0, empty pics and a sharDdata.id of "s1" give
         * DYNAMIC_PICTURES_NOR_SHARE (8), whatever forwardData holds, because the share test comes
         * before the forward test.
         */
        @Override
        public int getItemType() {
            if (isVideo == 0) {
                if (pics.isEmpty()) {
                    if (TextUtils.isEmpty(sharDdata.id) && TextUtils.isEmpty(forwardData.dynamicId)) {
                        return DYNAMIC_PICTURES_NOR;
                    } else if (!TextUtils.isEmpty(sharDdata.id)) {
                        return DYNAMIC_PICTURES_NOR_SHARE;
                    } else if (!TextUtils.isEmpty(forwardData.dynamicId)) {
                        // A forwarded dynamic is classified by its own isVideo, pics and
                        // sharDdata.id, so forwardData.pics and forwardData.sharDdata must also be
                        // present.
                        if (forwardData.isVideo == 0) {
                            if (forwardData.pics.isEmpty()) {
                                if (TextUtils.isEmpty(forwardData.sharDdata.id)) {
                                    return DYNAMIC_PICTURES_FORWARD_NOR;
                                } else {
                                    return DYNAMIC_PICTURES_FORWARD_NOR_SHARE;
                                }
                            } else if (!forwardData.pics.isEmpty()) {
                                if (TextUtils.isEmpty(forwardData.sharDdata.id)) {
                                    return DYNAMIC_PICTURES_FORWARD_PICS;
                                } else {
                                    return DYNAMIC_PICTURES_FORWARD_PICS_SHARE;
                                }
                            }
                        } else if (forwardData.isVideo == 1) {
                            // A forwarded video maps to DYNAMIC_VIDEO_FORWARD (14), whatever its
                            // pictures or share.
                            return DYNAMIC_VIDEO_FORWARD;
                        }
                    }
                } else {
                    // With its own pictures, a forward without a share id matches neither branch
                    // and falls to -1.
                    if (TextUtils.isEmpty(sharDdata.id) && TextUtils.isEmpty(forwardData.dynamicId)) {
                        return DYNAMIC_PICTURES_PICS;
                    } else if (!TextUtils.isEmpty(sharDdata.id)) {
                        return DYNAMIC_PICTURES_PICS_SHARE;
                    }
                }
            } else if (isVideo == 1) {
                // A value of 1 skips every other test, so pics, sharDdata and forwardData are not
                // read and may be null.
                return DYNAMIC_VIDEO;
            }

            // Also returned when isVideo or forwardData.isVideo is outside 0 and 1; -1 matches
            // none of the declared codes.
            return -1;
        }
    }
}
