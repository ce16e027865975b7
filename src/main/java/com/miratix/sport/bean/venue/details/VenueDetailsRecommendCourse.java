/*
 * Course row whose reported item type depends on the private isBigPic field.
 */
package com.miratix.sport.bean.venue.details;

public class VenueDetailsRecommendCourse extends VenueDetailsMultipleItem {

    public String courseId;
    public String pic;
    public int day;
    public int hour;
    public String title;
    public String isPay;
    public String courseType;
    public int type;
    /**
     * Defaults to 0 and has no setter, so only reflection can change it.
     */
    private int isBigPic = 0;

    @Override
    public int getItemType() {
        // 0 gives VENUE_DETAILS_COURSE_SMALL (4), 1 gives VENUE_DETAILS_COURSE_BIG (5); any other
        // value gives -1, which matches no constant.
        if (isBigPic == 0) {
            return VENUE_DETAILS_COURSE_SMALL;
        } else if (isBigPic == 1) {
            return VENUE_DETAILS_COURSE_BIG;
        } else {
            return -1;
        }
    }
}
