/*
 * Wraps one string, h5Url, which VenueDetailsData exposes as its shareData.
 */
package com.miratix.sport.bean.share;

public class ShareData {

    public String h5Url;

}
