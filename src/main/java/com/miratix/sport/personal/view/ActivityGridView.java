/*
 * A grid receives a list of MyActivityMultipleItem, or an error message or empty state, and a call
 * to hide loading.
 */
package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.MyActivityMultipleItem;

import java.util.List;

public interface ActivityGridView {
    void showGridItems(List<MyActivityMultipleItem> items);
    void showGridError(String errorMsg);
    void showGridEmpty();
    void hideGridLoading();

}
