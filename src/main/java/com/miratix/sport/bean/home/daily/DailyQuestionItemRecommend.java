/*
 * Recommended question row with id, title, label, picture, content, day and seeNumber; it reports
 * the recommend item type.
 */
package com.miratix.sport.bean.home.daily;

public class DailyQuestionItemRecommend extends DailyQuestionMultipleItem {
    public int day ;
    public String questionId;
    public long seeNumber;
    public String content;
    public String label;
    public String title;
    public String pic;

    @Override
    public int getItemType() {
        return DAILY_QUESTION_ITEM_RECOMMEND;
    }
}
