/*
 * Home list row that wraps a whole list of venues so they render as one HOME_ITEM_VENUE_LIST item.
 */
package com.miratix.sport.bean.home;

import java.util.List;

public class HomeItemVenueList extends HomeMultipleItem {

    public List<HomeItemVenue> data;

    /**
     * Keeps the given list reference without copying it.
     */
    public HomeItemVenueList(List<HomeItemVenue> data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return HOME_ITEM_VENUE_LIST;
    }
}
