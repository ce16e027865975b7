/*
 * List entry fields; distance is a float, type and memType are integers.
 */
package com.miratix.sport.bean.venue;

public class Venue {
    public String pic;
    public String suserId;
    public int type;
    public String address;
    public String venueName;
    public int memType;
    public float distance;
}
