/*
 * Data holder for one run entry, with its picture and time message.
 */
package com.miratix.sport.bean.home;

public class MyRun {

    public String id;
    public String pic;
    public String timeMsg;
    public String title;
    public String authorName;
}
