/*
 * One MyRunData arrives per delivery with refresh and has-more flags; refreshing and load-more are
 * toggled separately.
 */
package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.MyRunData;

public interface MyRunDataView {
    void showRunData(MyRunData runData, boolean isRefresh, boolean hasMore);
    void showRunDataError(String error);

    void setRunRefreshing(boolean refreshing);

    void setRunLoadMore(boolean enabled);
}
