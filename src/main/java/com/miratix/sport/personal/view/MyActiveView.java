/*
 * A MyActive is delivered, or the empty or error state, with a refresh hook.
 */
package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.MyActive;

public interface MyActiveView {
    void showActive(MyActive active);
    void showActiveError(String error);
    void showActiveEmpty();
    void onActiveRefresh();

}
