/*
 * MyVenue list contract with empty, content and error-view states, error and tip texts, a refresh
 * hook and a message taking a contact string.
 */
package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.MyVenue;

import java.util.List;

public interface MyVenueView {
    void showVenues(List<MyVenue> venues);
    void showVenueEmpty();
    void showVenueError(String errorMsg);
    void showVenueTip(String tipMsg);
    void showVenueContent();

    void showVenueErrorView();
    void onVenueRefresh();

    void showVenueMessage(String contact);

}
