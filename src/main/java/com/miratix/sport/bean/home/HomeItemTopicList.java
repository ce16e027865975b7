/*
 * Home list row that wraps a whole list of topics so they render as one HOME_ITEM_TOPIC_LIST item.
 */
package com.miratix.sport.bean.home;

import java.util.List;

public class HomeItemTopicList extends HomeMultipleItem {

    public List<HomeItemTopic> data;

    /**
     * Keeps the given list reference without copying it.
     */
    public HomeItemTopicList(List<HomeItemTopic> data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return HOME_ITEM_TOPIC_LIST;
    }
}
