/*
 * Same twelve fields as CourseDetails; isPay is a string while joinStatus is an integer.
 */
package com.miratix.sport.bean.venue.details;

public class VactivityDetails {
    public int type;
    public String pic;
    public String title;
    public String content;
    public int day;
    public int hour;
    public int number;
    public float price;
    public int joinStatus;
    public String isPay;
    public String callNumber;
    public int joinNumber;
}
