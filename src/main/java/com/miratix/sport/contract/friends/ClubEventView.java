/*
 * Event display contract extending Cancelable, with string content calls and boolean visibility
 * toggles.
 */
package com.miratix.sport.contract.friends;

import com.miratix.sport.mvp.Cancelable;

public interface ClubEventView extends Cancelable {
    void showEventTitle(String eventTitle);
    /**
     * Start and end times come in one call as two strings.
     */
    void showEventTime(String startTime, String endTime);
    void showEventPlace(String place);
    void setEventEnabled(String eventId, boolean enabled);
    void showEventError(String errorMessage);
    void showEventNote(String note);
    void setEventVisible(boolean visible);
    void hideEventList();
    void showEventEmpty();
}
