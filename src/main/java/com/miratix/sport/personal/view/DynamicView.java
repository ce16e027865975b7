/*
 * A dynamic feed receives data two ways, MyDynamicData with a clear flag or MyDynamic lists with a
 * first-page flag, plus count, title, hint, message, tip, footer, empty, error and loading states,
 * retry, refresh and load-more hooks, and clearing.
 */
package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.MyDynamic;
import com.miratix.sport.bean.personal.MyDynamicData;

import java.util.List;

public interface DynamicView {
    void showDynamicCount();
    void showDynamicTitle(String title);
    void showDynamicData(MyDynamicData data, boolean clear);

    void showDynamics(List<MyDynamic> dynamics, boolean isFirstPage);
    void showDynamicHint(String hint);
    void showDynamicMessage(String message);
    void showDynamicTip(String tip, boolean isSuccess);

    void showDynamicEmpty();
    void showDynamicError(String error);
    void showDynamicLoading();
    void hideDynamicLoading();
    void showDynamicFooter(String footer);

    void onDynamicRetry();
    void onDynamicRefresh();
    void onDynamicLoadMore();

    void clearDynamics();
}
