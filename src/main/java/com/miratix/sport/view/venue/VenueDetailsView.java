/*
 * Venue activity detail contract with name, intro and address strings, details with share data,
 * and refresh, reload and hide calls.
 */
package com.miratix.sport.view.venue;

import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.bean.venue.details.VactivityDetails;

public interface VenueDetailsView {
    void showDetailsName(String name);

    void showDetailsIntro(String intro);

    void showDetailsAddress(String address);

    /**
     * Share data comes in the same call as the details.
     */
    void showDetailsAndShare(VactivityDetails details, ShareData shareData);

    void showDetailsShare();

    void refreshDetails();

    void reloadDetails();

    void hideDetails();


}
