/*
 * A MyFans list with empty and loading states, separate text outlets for errors, prompts, tips and
 * messages, a follow error, and hooks for refresh, empty and load-more.
 */
package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.MyFans;

import java.util.List;

public interface FansView {
    void showFans(List<MyFans> fans);
    void showFansError(String msg);

    void showFollowError(String message);

    void showFansEmpty();
    void showFansPrompt(String msg);
    void onFansRefresh();
    void onFansEmpty();
    void onFansLoadMore();

    void hideFansLoading();

    void showFansLoading();
    void showFansTip(String string);

    void showFansMessage(String message);
}
