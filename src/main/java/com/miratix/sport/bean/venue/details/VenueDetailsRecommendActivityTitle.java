/*
 * Fieldless header row; getItemType always returns VENUE_DETAILS_RECOMMEND_ACTIVITY_TITLE, value
 * 1.
 */
package com.miratix.sport.bean.venue.details;

/**
 * 相关推荐
 */
public class VenueDetailsRecommendActivityTitle extends VenueDetailsMultipleItem {

    @Override
    public int getItemType() {
        return VENUE_DETAILS_RECOMMEND_ACTIVITY_TITLE;
    }
}
