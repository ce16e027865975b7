/*
 * Base for rows in one mixed list: each subclass's getItemType returns one of these constants so
 * the adapter can tell rows apart.
 */
package com.miratix.sport.bean.venue.details;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class VenueDetailsMultipleItem implements MultiItemEntity {

    /**
     * Values 1 to 5 must stay distinct, or two row kinds would merge.
     */
    public static final int VENUE_DETAILS_RECOMMEND_ACTIVITY_TITLE = 1;
    public static final int VENUE_DETAILS_ACTIVITY = 2;
    public static final int VENUE_DETAILS_RECOMMEND_COURSE_TITLE = 3;
    public static final int VENUE_DETAILS_COURSE_SMALL = 4;
    public static final int VENUE_DETAILS_COURSE_BIG = 5;
}
