/*
 * Coach list contract covering a name, a CoachStaff list, an empty state and a refresh.
 */
package com.miratix.sport.view.venue;

import com.miratix.sport.bean.venue.CoachStaff;

import java.util.List;

public interface VenueCoachView {
    void showCoachName(String coachName);

    void showCoachList(List<CoachStaff> coachStaffList);

    void showCoachEmpty();

    void refreshCoachList();
}
