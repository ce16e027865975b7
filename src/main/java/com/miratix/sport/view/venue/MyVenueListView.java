package com.miratix.sport.view.venue;

import com.miratix.sport.bean.personal.MyVenue;

import java.util.List;

/**
 * Callbacks for the user's own venues. Empty and error are separate paths.
 */
public interface MyVenueListView {
    /**
     * One flag only. The method below passes separate isRefresh and hasMore flags for the same
     * list type.
     */
    void showMyVenues(List<MyVenue> venueList,  boolean hasMore);

    void showMyVenuesPaged(List<MyVenue> venueList, boolean isRefresh, boolean hasMore);

    void setMyVenueRefreshing(boolean isRefresh);

    void setMyVenueLoadingMore(boolean isLoading);



    void showMyVenueError(String error);

    void showMyVenueEmpty();

    void refreshMyVenues();
    /**
     * The first argument is named isRefresh, unlike the success flag in
     * HomeItemListView.onHomeLoadResult.
     */
    void onMyVenueLoadResult(boolean isRefresh, String error);
}
