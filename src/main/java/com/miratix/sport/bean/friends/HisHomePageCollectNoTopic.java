/*
 * Placeholder row with no fields; it always reports NO_COLLECT_TOPIC.
 */
package com.miratix.sport.bean.friends;

public class HisHomePageCollectNoTopic extends HisHomePageCollectMultipleItem {
    @Override
    public int getItemType() {
        return NO_COLLECT_TOPIC;
    }
}
