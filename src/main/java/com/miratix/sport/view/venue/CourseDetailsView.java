/*
 * Course detail contract with name, intro and price strings plus empty, hide, reload and refresh
 * calls.
 */
package com.miratix.sport.view.venue;

import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.bean.venue.details.CourseDetails;

public interface CourseDetailsView {
    void showCourseName(String name);

    void showCourseIntro(String intro);

    void showCoursePrice(String price);

    /**
     * Course details and share data arrive together in one call.
     */
    void showCourseAndShare(CourseDetails details, ShareData shareData);

    void showCourseEmpty();

    void hideCourse();

    void reloadCourse();

    void refreshCourse();
}
