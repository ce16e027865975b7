/*
 * Data holder for a home topic with its join count and author.
 */
package com.miratix.sport.bean.home;

public class HomeTopic {

    public String topicId;
    public long joinNum;
    public String pic;
    public String name;
    public String authorName;
}
