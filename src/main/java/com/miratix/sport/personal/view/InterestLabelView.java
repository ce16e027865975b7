/*
 * Paged InterestLabel list: each delivery carries refresh and has-more flags, while refreshing,
 * load-more enabling and loading are set by separate calls; errors, empty text, tips and messages
 * arrive as strings.
 */
package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.InterestLabel;

import java.util.List;

public interface InterestLabelView {
    void showLabels(List<InterestLabel> labels,boolean isRefresh,boolean hasMore);
    void showLabelError(String string);
    void showLabelEmpty(String s);
    void setLabelRefreshing(boolean refreshing);
    void setLabelLoadMore(boolean enabled);

    void showLabelTip(String tip);
    void showLabelLoading();
    void hideLabelLoading();
    void onLabelsRefresh();

    void showLabelMessage(String msg);


}
