/*
 * Row with no fields; it always reports FRIENDS_TOPIC_TITLE in the recommend feed.
 */
package com.miratix.sport.bean.friends;

public class FriendsRecommendTopicTitle extends FriendsRecommendMultipleItem {
    @Override
    public int getItemType() {
        return FRIENDS_TOPIC_TITLE;
    }
}
