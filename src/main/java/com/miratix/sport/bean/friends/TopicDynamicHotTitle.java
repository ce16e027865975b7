/*
 * Row item marking the hot-posts section title in a topic detail list.
 */
package com.miratix.sport.bean.friends;

public class TopicDynamicHotTitle extends TopicDetailsMultipleItem {

    @Override
    public int getItemType() {
        return TOPIC_DETAILS_HOT_TITLE;
    }
}
