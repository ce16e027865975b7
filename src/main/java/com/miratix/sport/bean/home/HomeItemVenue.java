/*
 * Data holder for one venue card inside a home venue list row.
 */
package com.miratix.sport.bean.home;

public class HomeItemVenue {

    public String suserId;
    public String pic;
    public String venueName;
    public String oneintroduce;
    public int type;
}
