/*
 * Venue action contract with a title and message, a retry callback and a hide call.
 */
package com.miratix.sport.view.venue;

public interface VenueActionView {
    void showActionTitle(String title);

    void showActionMessage(String message);

    void onActionRetry();

    void hideActionView();
}
