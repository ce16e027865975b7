/*
 * MyActivityMultipleItem lists are delivered for display, with separate callbacks for the empty,
 * error and refresh cases.
 */
package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.MyActivityMultipleItem;

import java.util.List;

public interface ActivityMultipleView {
    void showActivities(List<MyActivityMultipleItem> dataList);
    void showActivityEmpty();
    void showActivityError(String errorMsg);
    void onActivityRefresh();

}
