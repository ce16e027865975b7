/*
 * Data holder for a topic's header details, including its join count.
 */
package com.miratix.sport.bean.friends;

public class TopicDetails {

    public String topicId;
    public long joinNum;
    public String name;
    public String title;
    public String pic;
    public String detail;
}
