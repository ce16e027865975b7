/*
 * Fields for one venue; type, memType and isCollect are integers, the rest strings.
 */
package com.miratix.sport.bean.venue.details;

public class VenueDetail {
    public String address;
    public String oneintroduce;
    public String pic;
    public String suserId;
    public int type;
    public int memType;
    public int isCollect;
    public String venueName;
}
