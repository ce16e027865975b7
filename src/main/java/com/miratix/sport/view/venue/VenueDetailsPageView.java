/*
 * Venue details page contract covering header texts, page data, a recommended-course list, and
 * loading, error and empty states.
 */
package com.miratix.sport.view.venue;

import com.miratix.sport.bean.venue.details.VenueDetailsData;
import com.miratix.sport.bean.venue.details.VenueDetailsRecommendCourse;

import java.util.List;

public interface VenueDetailsPageView {
    void showPageTitle(String activityName);

    void showPageSubtitle(String orgName);

    void showPageTag(String activityTags);

    /**
     * The collection flag travels with the details in one call.
     */
    void showPageData(VenueDetailsData details, boolean isCollection);

    void showPageDescription(String activityIntro);

    /**
     * The canLoadMore flag comes with each list of recommended courses.
     */
    void showRecommendCourses(List<VenueDetailsRecommendCourse> recommendCourses,  boolean canLoadMore);

    void showRecommendEmpty();

    void showRecommendTitle(String s);

    void hideRecommendCourses();

    void showPageError(String message);

    void reloadPage();

    void hidePageContent();

    /**
     * Showing and hiding the loading state are separate calls.
     */
    void showPageLoading();

    void hidePageLoading();

    void showPageEmpty();

    void refreshPage();
}
