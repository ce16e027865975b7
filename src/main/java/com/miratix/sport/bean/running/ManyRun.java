/*
 * Public fields for one listing entry; day and hour are separate integers.
 */
package com.miratix.sport.bean.running;

//多人约跑
public class ManyRun {
    public String pic;
    public String title;
    //活动时长
    public int day;
    public int hour;
    public String authorName;
    public String id;
}
