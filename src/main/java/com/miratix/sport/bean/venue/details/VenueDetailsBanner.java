/*
 * Banner entry: pic and url, two integer link fields, and param, title and paramValue strings.
 */
package com.miratix.sport.bean.venue.details;

public class VenueDetailsBanner {
    public String pic;
    public String url;
    public int linkKeyType;
    public int linkType;
    public String param;
    public String title;
    public String paramValue;
}
