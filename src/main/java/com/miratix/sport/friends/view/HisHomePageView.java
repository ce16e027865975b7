/*
 * Declares callbacks for a home page: the HisHomePage data, show/hide pairs for loading, empty and
 * retry, separate failure and error methods that each take a message, plus hint, toast and notice
 * texts.
 */
package com.miratix.sport.friends.view;

import com.miratix.sport.bean.friends.HisHomePage;

/**
 * 他人主页 View 接口。
 */
public interface HisHomePageView {

    void showHomeLoading();

    void hideHomeLoading();

    void showHomeEmpty();

    void hideHomeEmpty();

    void showHomeRetry();

    void hideHomeRetry();

    /**
     * 显示他人主页数据。
     *
     * @param homePage 主页数据
     */
    void showHomePage(HisHomePage homePage);

    void showHomeFailure(String message);

    void showHomeHint(String hint);

    void showHomeToast(String toast);

    void showHomeNotice(String notice);

    void showHomeError(String message);
}
