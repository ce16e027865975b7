/*
 * Paged MyMessageDetails list with refresh and has-more flags per delivery, plus load-more,
 * refreshing and error callbacks.
 */
package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.MyMessageDetails;

import java.util.List;

public interface MyMessageView {
    void showMessages(List<MyMessageDetails> messages, boolean isRefresh, boolean hasMore);

    void setLoadMoreEnabled(boolean enabled);
    void setRefreshing(boolean refreshing);

    void showMessageError(String message);

}
