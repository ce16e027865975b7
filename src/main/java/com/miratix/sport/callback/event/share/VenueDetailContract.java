package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

/**
 * Four single-string callbacks: a time, a link, text and an id.
 */
public interface VenueDetailContract extends Cancelable {

    void onMoments(String p_time);

    void onMomentsLink(String url);

    void onMomentsText(String content);

    void onMomentsImage(String id);
}
