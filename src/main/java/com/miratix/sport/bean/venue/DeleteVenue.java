/*
 * Carries venueId and memType, both strings, set once through the constructor.
 */
package com.miratix.sport.bean.venue;

/**
 * 取消收藏场馆
 */
public class DeleteVenue {
    public String venueId;
    public String memType;

    public DeleteVenue(String venueId, String memType) {
        this.venueId = venueId;
        this.memType = memType;
    }
}
