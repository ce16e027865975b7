/*
 * Row with no fields; it always reports TOPIC_TITLE.
 */
package com.miratix.sport.bean.friends;

public class HisHomePageCollectTopicTitle extends HisHomePageCollectMultipleItem {
    @Override
    public int getItemType() {
        return TOPIC_TITLE;
    }
}
