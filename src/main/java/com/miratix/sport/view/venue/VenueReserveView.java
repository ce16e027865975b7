/*
 * Reservation contract covering error text, a time, hiding the form and an empty state.
 */
package com.miratix.sport.view.venue;

public interface VenueReserveView {
    void showReserveError(String message);

    void showReserveTime(String time);

    void hideReserveForm();

    void showReserveEmpty();
}
