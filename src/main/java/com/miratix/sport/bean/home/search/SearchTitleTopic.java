/*
 * Field-less title row that reports the topic search title type.
 */
package com.miratix.sport.bean.home.search;

public class SearchTitleTopic extends SearchMultipleItem{
    @Override
    public int getItemType() {
        return SEARCH_TITLE_TOPIC;
    }
}
