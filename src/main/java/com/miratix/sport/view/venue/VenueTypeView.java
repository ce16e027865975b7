/*
 * Venue type contract covering a list of types, one type name, an empty state and hiding.
 */
package com.miratix.sport.view.venue;

import com.miratix.sport.bean.venue.VenueType;

import java.util.List;

public interface VenueTypeView {
    void showVenueTypes(List<VenueType> venueTypeList);

    void showTypeName(String typeName);


    void showTypeEmpty();
    void hideTypeList();

}
