/*
 * Section title row that carries a long count in field all, set only through its constructor.
 */
package com.miratix.sport.bean.home.daily;

public class DailyQuestionTitleAll extends DailyQuestionMultipleItem {
    public long all;


    public DailyQuestionTitleAll(long all) {
        this.all = all;
    }

    @Override
    public int getItemType() {
        return DAILY_QUESTION_TITLE_ALL;
    }
}
