/*
 * Declares callbacks for a topic detail screen: the topic data and its dynamics list, each with an
 * isRefresh flag, show/hide pairs for loading, empty, retry, refresh, banner, share, follow and
 * like, a follow state, and many text outlets.
 */
package com.miratix.sport.friends.view;

import com.miratix.sport.bean.friends.TopicDetailsData;
import com.miratix.sport.bean.friends.TopicDynamic;

import java.util.List;

/**
 * 话题详情 View 接口。
 */
public interface TopicDetailsView {

    void showTopicLoading();

    /**
     * 显示话题详情数据。
     *
     * @param data       话题详情数据
     * @param isRefresh  是否为刷新操作
     */
    void showTopicDetails(TopicDetailsData data, boolean isRefresh);

    /**
     * 显示动态列表数据。
     *
     * @param dynamics   动态列表
     * @param isRefresh  是否为刷新操作
     */
    void showTopicDynamics(List<TopicDynamic> dynamics, boolean isRefresh);

    void showTopicRefresh();

    void showTopicFailure(String message);

    void showTopicTag(String tag);

    void showTopicHint(String hint);

    void showTopicTitle(String title);

    void showTopicFollow();

    void showTopicMessage(String message);

    void hideTopicEmpty();

    void showTopicDescription(String description);

    void showTopicSubtitle(String subtitle);

    void showTopicEmpty();

    void showTopicCount(String count);

    /**
     * Pairs a state text with a following flag; showTopicFollow and hideTopicFollow take no
     * arguments.
     */
    void showTopicState(String state, boolean following);

    void showTopicRetry();

    void hideTopicRetry();

    void showTopicWarning(String warning);

    void hideTopicLoading();

    void showTopicNotice(String notice);

    void showTopicToast(String toast);

    void hideTopicLike();

    void showTopicBanner();

    void hideTopicBanner();

    void showTopicAlert(String alert);

    void showTopicFooter();

    void hideTopicRefresh();

    void showTopicShare();

    void hideTopicShare();

    void hideTopicFollow();

    void showTopicLike();

    void showTopicError(String message);

    /**
     * The failure variants of notice and toast carry no text, unlike showTopicNotice and
     * showTopicToast.
     */
    void showTopicNoticeFailed();

    void showTopicToastFailed();
}
