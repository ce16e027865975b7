/*
 * Twelve public fields whose names and types match VactivityDetails exactly, yet the two are
 * unrelated types.
 */
package com.miratix.sport.bean.venue.details;

public class CourseDetails {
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
