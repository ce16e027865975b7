/*
 * Row item with no fields whose only role is to report the no-comment type.
 */
package com.miratix.sport.bean.home.daily;

public class DailyQuestionItemNoComment extends DailyQuestionMultipleItem {
    @Override
    public int getItemType() {
        return DAILY_QUESTION_ITEM_NO_COMMENT;
    }
}
