/*
 * Important-notice list contract with refresh and load-more flags, notice pages and an error
 * outcome.
 */
package com.miratix.sport.view.venue;

import com.miratix.sport.bean.venue.ImportantNotice;

import java.util.List;

public interface VenueNoticeListView {
    void setNoticeRefreshing(boolean refreshing);

    void setNoticeLoadingMore(boolean loadingMore);

    /**
     * Here canLoadMore comes before isRefresh in the argument order.
     */
    void showNoticeList(List<ImportantNotice> notices, boolean canLoadMore, boolean isRefresh);

    void showNoticeError(boolean success, String errorMessage);

}
