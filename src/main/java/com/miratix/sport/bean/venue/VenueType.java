/*
 * Pairs a string id with a name as public fields.
 */
package com.miratix.sport.bean.venue;

public class VenueType {
    public String id;
    public String name;
}
