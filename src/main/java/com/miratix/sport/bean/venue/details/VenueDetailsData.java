/*
 * Aggregates banners, one VenueDetail, ShareData and a mixed list of VenueDetailsMultipleItem
 * rows.
 */
package com.miratix.sport.bean.venue.details;

import com.miratix.sport.bean.share.ShareData;

import java.util.List;

public class VenueDetailsData {
    public List<VenueDetailsBanner> bannerList;
    public VenueDetail detail;
    public ShareData shareData;
    public List<VenueDetailsMultipleItem> multipleItemList;
}
