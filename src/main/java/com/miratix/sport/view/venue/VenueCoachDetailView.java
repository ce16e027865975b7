/*
 * Coach detail contract covering intro text, a full CoachStaffDetails, hiding and reloading.
 */
package com.miratix.sport.view.venue;

import com.miratix.sport.bean.venue.CoachStaffDetails;

public interface VenueCoachDetailView {
    void showCoachIntro(String intro);

    void showCoachDetails(CoachStaffDetails coachStaffDetails);

    void hideCoachDetails();

    void reloadCoachDetails();
}
