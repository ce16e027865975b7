package com.miratix.sport.view.venue;

import com.miratix.sport.bean.venue.Venue;

import java.util.List;

public interface VenueListView {
    /**
     * The same isRefresh and hasMore pair as the other paged list views.
     */
    void showVenueList(List<Venue> venueList,  boolean isRefresh, boolean hasMore);

    void setVenueRefreshing(boolean isRefresh);
    void setVenueLoadingMore(boolean isLoading);


    void showVenueError(String error);
}
