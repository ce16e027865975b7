/*
 * One topic entry held inside a FriendsRecommendTopicList row.
 */
package com.miratix.sport.bean.friends;

public class FriendsRecommendTopic {
    public String topicId;
    public String name;
    public String pic;
    public long joinNum;
    public String authorName;
}
