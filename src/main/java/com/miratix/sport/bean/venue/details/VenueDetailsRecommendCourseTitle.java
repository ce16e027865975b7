/*
 * Fieldless header row; getItemType always returns VENUE_DETAILS_RECOMMEND_COURSE_TITLE, value 3.
 */
package com.miratix.sport.bean.venue.details;

public class VenueDetailsRecommendCourseTitle extends VenueDetailsMultipleItem {

    @Override
    public int getItemType() {
        return VENUE_DETAILS_RECOMMEND_COURSE_TITLE;
    }
}
