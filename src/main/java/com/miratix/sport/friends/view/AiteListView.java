/*
 * Loading, list, empty and error callbacks for a list of AiteEntity users.
 */
package com.miratix.sport.friends.view;

import com.miratix.sport.bean.friends.AiteEntity;

import java.util.List;

public interface AiteListView {

    void showAiteLoading();

    void showAiteList(List<AiteEntity> users);

    void showAiteEmpty();

    void showAiteError(String error);
}
