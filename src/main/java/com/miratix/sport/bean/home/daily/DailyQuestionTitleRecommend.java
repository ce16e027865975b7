/*
 * Field-less section title row that reports the recommend title type.
 */
package com.miratix.sport.bean.home.daily;

public class DailyQuestionTitleRecommend extends DailyQuestionMultipleItem {
    @Override
    public int getItemType() {
        return DAILY_QUESTION_TITLE_RECOMMEND;
    }
}
