/*
 * Comment row in the detail list that carries its own replies; equals and hashCode depend on
 * commentId alone.
 */
package com.miratix.sport.bean.friends;

import java.util.List;

public class DynamicDetailsComment extends DynamicDetailsMultipleItem {
    public String userId;
    public String userName;
    public String avatarUrl;
    public String content;
    public String commentId;
    public String createTime;
    public long likeCount;
    public long replyCount;
    public int isLike;
    public List<Reply> replyList;

    /**
     * Reply entry, used both in replyList and in DynamicDetailsReplyDetails.data.
     */
    public static class Reply {
        public String userId;
        public String userName;
        public String avatarUrl;
        public String content;
        public String commentId;
        public String createTime;
        public String userParentId;
        public String userParentName;
        public int level;
    }

    @Override
    public int getItemType() {
        return DYNAMIC_DETAILS_COMMENT;
    }

    /**
     * Two comments are equal when their commentId strings match, whatever their other fields hold.
     * The instanceof check also accepts subclasses. The other object's commentId is dereferenced
     * directly, so it must be set.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DynamicDetailsComment) {
            return ((DynamicDetailsComment) obj).commentId.equals(this.commentId);
        }
        return false;
    }

    /**
     * A null commentId hashes to 0; matching ids always give matching hashes, which keeps hashCode
     * consistent with equals.
     */
    @Override
    public int hashCode() {
        return commentId == null ? 0 : commentId.hashCode();
    }
}
