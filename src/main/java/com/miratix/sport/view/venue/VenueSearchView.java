/*
 * Search contract with a hint, submit and cancel callbacks, result text, an empty state and
 * clearing.
 */
package com.miratix.sport.view.venue;

public interface VenueSearchView {
    void showSearchHint(String hint);

    void onSearchSubmit();

    void showSearchResult(String result);

    void onSearchCancel();

    void showSearchEmpty();

    void clearSearch();
}
