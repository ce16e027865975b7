package com.miratix.sport.friends.view;

import com.miratix.sport.bean.home.HomeTopic;

import java.util.List;

/**
 * 话题选择 View 接口。
 */
public interface TopicSelectView {

    /**
     * This interface has no showTopicLoading. showTopicSearchLoading is its only loading-start
     * call.
     */
    void hideTopicLoading();

    /**
     * 追加更多话题到已有列表。
     *
     * @param topics 新增的话题数据
     */
    void appendTopicList(List<HomeTopic> topics);

    /**
     * 显示话题列表。
     *
     * @param topics 话题列表数据
     * @param hint   提示文案
     */
    void showTopicListWithKeyword(List<HomeTopic> topics, String hint);

    /**
     * Takes no arguments, so any end-of-list text has to come from the implementation.
     */
    void showNoMoreTopics();

    void showTopicError(String hint);

    /**
     * Pairs with hideTopicLoading, not with a hide method of its own name.
     */
    void showTopicSearchLoading();

    void hideTopicRefresh();

    void showTopicHint(String message);
}
