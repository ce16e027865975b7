/*
 * Topic search row with topicId, name, joinNum and authorName; it reports the topic item type.
 */
package com.miratix.sport.bean.home.search;

public class SearchItemTopic extends SearchMultipleItem{
public String topicId;
public String name ;
public int joinNum;
public String authorName;

    @Override
    public int getItemType() {
        return SEARCH_ITEM_TOPIC;
    }
}
