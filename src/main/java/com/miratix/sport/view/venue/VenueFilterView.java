/*
 * Venue filter contract covering a sort order, paged or single-flag result lists, refresh and
 * load-more flags, an outcome, hiding and an empty state.
 */
package com.miratix.sport.view.venue;

import com.miratix.sport.bean.venue.Venue;

import java.util.List;

public interface VenueFilterView {
    void applyFilter(String sortOrder);

    void showFilteredVenuesPaged(List<Venue> venues, boolean isRefresh, boolean hasMore);

    void setFilterRefreshing(boolean refreshing);

    void setFilterLoadingMore(boolean loadingMore);

    /**
     * Carries only canLoadMore, unlike the paged call above.
     */
    void showFilteredVenues(List<Venue> venues,  boolean canLoadMore);

    void onFilterResult(boolean isRefresh, String error);

    void hideFilter();

    void showFilterEmpty();
}
