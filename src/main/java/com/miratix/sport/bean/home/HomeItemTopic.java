/*
 * Data holder for one topic card inside a home topic list row.
 */
package com.miratix.sport.bean.home;

public class HomeItemTopic {

    public String topicId;
    public long joinNum;
    public String pic;
    public String name;
    public String authorName;
}
