/*
 * One comment row in the daily question list, with its author, text, nested replies, counts and
 * isLike flag. It reports the comment item type, and its equality rests on commentId alone.
 */
package com.miratix.sport.bean.home.daily;

import java.util.List;

public class DailyQuestionItemComment extends DailyQuestionMultipleItem{
    public String userId;
    public String createTime;
    public String avatarUrl;
    public String userName ;
    public String content;
    /**
     * One reply under a comment; DailyQuestionReplyDetails pages lists of this same nested type.
     */
    public static class Reply {
        public String commentId;
        public String userParentId;
        public String userParentName ;
        public int level;
        public String userId;
        public String userName;
        public String content;
        public String avatarUrl;
        public String createTime;
    }
    public List<Reply> replyList;
    public String commentId;
    public long replyCount;
    public long likeCount;
    public int isLike;


    /**
     * Two comments are equal when their commentId strings match, whatever their other fields, so
     * List.indexOf and contains still find a comment after its counts change.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof DailyQuestionItemComment) {
            return ((DailyQuestionItemComment) obj).commentId.equals(commentId);
        } else {
            return false;
        }
    }

    /**
     * Hashes only commentId to stay consistent with equals; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return commentId == null ? 0 : commentId.hashCode();
    }

    @Override
    public int getItemType() {
        return DAILY_QUESTION_ITEM_COMMENT;
    }
}
