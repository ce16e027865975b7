/*
 * Describes one post in a topic feed and derives its row layout from its own fields. getItemType
 * checks, in order, the video flag, whether pictures are attached, the share id, and then the
 * forwarded post's fields, and returns a TopicDetailsMultipleItem code or -1. equals and hashCode
 * both rely only on dynamicId, so collections treat two posts with the same id as the same item.
 */
package com.miratix.sport.bean.friends;

import android.text.TextUtils;

import java.util.ArrayList;

public class TopicDynamic extends TopicDetailsMultipleItem {

    public String userName;
    public String avatarUrl;
    public String dynamicId;
    public String userId;
    public String topicId;
    public ArrayList<String> pics;
    public int isVideo;
    public String video;
    public String videoPic;
    public long videoPlayCount;
    public int isLike;
    public long likeCount;
    public long commentCount;
    public String createTime;
    public int isFollow;
    public String content;
    public FriendsAllForwardData forwardData;
    public FriendsAllShareData sharDdata;
    public String title;
    public long collectionCount;
    public int isCollection;
    public long forwardCount;
    public int isMySelf;

    @Override
    public int getItemType() {
        // When isVideo is 0, pics, sharDdata and forwardData are all dereferenced, so none of them
        // may be null. Any isVideo value other than 0 or 1 returns -1.
        switch (isVideo) {
            case 0:
                if (pics.isEmpty()) {
                    if (TextUtils.isEmpty(sharDdata.id) && TextUtils.isEmpty(forwardData.dynamicId)) {
                        return TOPIC_DETAILS_PICTURES_NOR;
                    } else if (!TextUtils.isEmpty(sharDdata.id)) {
                        return TOPIC_DETAILS_PICTURES_NOR_SHARE;
                    } else if (!TextUtils.isEmpty(forwardData.dynamicId)) {
                        // The forwarded post's type is resolved here. For example, if
                        // forwardData.isVideo is 0, its pics list is non-empty and its share id is
                        // set, the result is TOPIC_DETAILS_PICTURES_FORWARD_PICS_SHARE (10).
                        switch (forwardData.isVideo) {
                            case 0:
                                if (forwardData.pics.isEmpty()) {
                                    if (TextUtils.isEmpty(forwardData.sharDdata.id)) {
                                        return TOPIC_DETAILS_PICTURES_FORWARD_NOR;
                                    } else {
                                        return TOPIC_DETAILS_PICTURES_FORWARD_NOR_SHARE;
                                    }

                                } else if (!forwardData.pics.isEmpty()) {
                                    if (TextUtils.isEmpty(forwardData.sharDdata.id)) {
                                        return TOPIC_DETAILS_PICTURES_FORWARD_PICS;
                                    } else {
                                        return TOPIC_DETAILS_PICTURES_FORWARD_PICS_SHARE;
                                    }
                                }
                                // Reached only when forwardData.isVideo is neither 0 nor 1.
                                // Execution falls through to -1.
                                break;
                            case 1:
                                return TOPIC_DETAILS_VIDEO_FORWARD;
                        }
                    }
                } else {
                    // A post with pictures and only a forward id matches neither branch and ends
                    // at -1.
                    if (TextUtils.isEmpty(sharDdata.id) && TextUtils.isEmpty(forwardData.dynamicId)) {
                        return TOPIC_DETAILS_PICTURES_PICS;
                    } else if (!TextUtils.isEmpty(sharDdata.id)) {
                        return TOPIC_DETAILS_PICTURES_PICS_SHARE;
                    }
                }
                break;
            case 1:
                return TOPIC_DETAILS_VIDEO;
        }
        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TopicDynamic) {
            TopicDynamic item = (TopicDynamic) obj;

            // Only the ids are compared. The other item's dynamicId is dereferenced, so it must be
            // non-null.
            return item.dynamicId.equals(dynamicId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and matching ids give matching hashes, which keeps hashing
        // consistent with equals.
        return dynamicId == null ? 0 : dynamicId.hashCode();
    }
}
