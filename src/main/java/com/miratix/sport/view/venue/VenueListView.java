package com.miratix.sport.view.venue;

import com.miratix.sport.bean.venue.Venue;

import java.util.List;

public interface VenueListView {
    /**
     * The same canLoadMore and isRefresh pair as the other paged list views.
     */
    void showVenueList(List<Venue> venueList,  boolean canLoadMore, boolean isRefresh);

    void setVenueRefreshing(boolean isRefresh);
    void setVenueLoadingMore(boolean isLoading);


    void showVenueError(String error);
}
