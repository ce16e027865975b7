/*
 * Paged MyMessage list whose delivery carries clear and has-more flags, with refreshing and
 * load-more enabling set separately.
 */
package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.MyMessage;

import java.util.List;

public interface MessageListView {
    void showMessages(List<MyMessage> messages, boolean clear, boolean hasMore);
    void showMessageError(String errorMessage);

    void setMessageRefreshing(boolean refreshing);

    void setMessageLoadMore(boolean enabled);

}
