package com.miratix.sport.bean.friends;

import java.util.List;

/**
 * A single row typed FRIENDS_TOPIC_LIST that wraps the whole topic list; the constructor stores
 * the list as given.
 */
public class FriendsRecommendTopicList extends FriendsRecommendMultipleItem {

    public List<FriendsRecommendTopic> data;

    public FriendsRecommendTopicList(List<FriendsRecommendTopic> data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return FRIENDS_TOPIC_LIST;
    }
}
