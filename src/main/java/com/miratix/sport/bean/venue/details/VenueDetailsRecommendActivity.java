/*
 * Activity row; getItemType always returns VENUE_DETAILS_ACTIVITY, so every instance reports type
 * 2.
 */
package com.miratix.sport.bean.venue.details;

public class VenueDetailsRecommendActivity extends VenueDetailsMultipleItem {

    public String sActivityId;
    public String pic;
    public int day;
    public int hour;
    public String title;
    public String authorName;

    @Override
    public int getItemType() {
        return VENUE_DETAILS_ACTIVITY;
    }
}
