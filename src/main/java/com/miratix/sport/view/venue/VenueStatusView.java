/*
 * Status contract covering a message, a title, an empty state and hiding.
 */
package com.miratix.sport.view.venue;

public interface VenueStatusView {
    void showStatusMessage(String message);

    void showStatusEmpty();

    void hideStatus();

    void showStatusTitle(String statusTitle);


}
