/*
 * Simple contract with title and content strings plus calls to show and hide a message.
 */
package com.miratix.sport.view.venue;

public interface VenueSimpleView {
    void showSimpleTitle(String title);

    void showSimpleContent(String content);

    void showSimpleMessage();

    void hideSimpleMessage();
}
