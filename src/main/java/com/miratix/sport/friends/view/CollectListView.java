/*
 * Callbacks for a collection list: the items, and the no-more, empty, failure and content states,
 * plus error, toast and hint texts.
 */
package com.miratix.sport.friends.view;

import com.miratix.sport.bean.friends.HisHomePageCollect;

import java.util.List;

public interface CollectListView {

    /**
     * Items are passed as HisHomePageCollect.HisHomePageCollectTopic, not as HisHomePageCollect.
     */
    void showCollectList(List<HisHomePageCollect.HisHomePageCollectTopic> items);

    void showNoMoreCollects();

    void showCollectError(String error);

    void showCollectEmpty();

    void showCollectToast(String msg);

    void showCollectHint(String message);

    /**
     * Takes no text, unlike showCollectError, which carries a message.
     */
    void showCollectFailure();

    void showCollectContent();
}
