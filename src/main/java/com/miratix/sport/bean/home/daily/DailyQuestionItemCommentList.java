/*
 * One page of comment rows together with a pageCount for paging.
 */
package com.miratix.sport.bean.home.daily;

import java.util.List;

public class DailyQuestionItemCommentList {
    public List<DailyQuestionItemComment> data;
    public long pageCount;
}
