/*
 * Holds one activity's detail strings (title, byName, times, address, picture, mileage, details)
 * and integer day, hour, status, type and userJoinNum.
 */
package com.miratix.sport.bean.home.details;

public class HactivityDetails {
    public String uactivity;
    public String title;
    public String byName;
    public String startTime;
    public String endTime;
    public String address;
    public String pic;
    public String mileage;
    public String details;
    public int day;
    public int hour;
    public int status;
    public int type;
    public int userJoinNum;
}
