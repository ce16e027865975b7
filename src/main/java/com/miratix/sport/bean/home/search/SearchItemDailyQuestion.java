/*
 * Daily question search row with id, title, label, content, picture, day and seeNumber; it reports
 * its search item type.
 */
package com.miratix.sport.bean.home.search;

public class SearchItemDailyQuestion extends SearchMultipleItem{
    public int day;
    public int seeNumber;
    public String questionId;
    public String content;
    public String label;
    public String title;
    public String pic;
    @Override
    public int getItemType() {
        return SEARCH_ITEM_DAILY_QUESTION;
    }
}
