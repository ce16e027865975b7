/*
 * Paged home list contract with refresh and load-more flags, item pages and a load outcome.
 */
package com.miratix.sport.run.view;

import com.miratix.sport.bean.home.HomeItemHactivity;

import java.util.List;

public interface HomeItemListView {

    void setHomeRefreshing(boolean refreshing);

    void setHomeLoadingMore(boolean loadingMore);

    /**
     * The isRefresh and hasMore flags travel with each page.
     */
    void showHomeItems(List<HomeItemHactivity> items, boolean isRefresh, boolean hasMore);

    void onHomeLoadResult(boolean success, String errorMessage);
}
