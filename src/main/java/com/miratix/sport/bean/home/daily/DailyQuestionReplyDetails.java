/*
 * One page of replies, reusing the comment's nested Reply type, plus a pageCount.
 */
package com.miratix.sport.bean.home.daily;

import java.util.List;

public class DailyQuestionReplyDetails {
    public List<DailyQuestionItemComment.Reply> data;
    public long pageCount;
}
