package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

/**
 * Four single-string callbacks, each taking the venue account id.
 */
public interface VenueDetailContract extends Cancelable {

    void onMoments(String accountId);

    void onMomentsLink(String accountId);

    void onMomentsText(String accountId);

    void onMomentsImage(String accountId);
}
