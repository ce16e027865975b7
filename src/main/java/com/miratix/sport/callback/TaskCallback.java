/*
 * Six task hooks: four take a state string plus one or two extra values, while onTaskStart takes
 * nothing and onTaskName an action.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface TaskCallback extends Cancelable {
    void onTaskUpdate(String state, String requestCode);
    void onTaskToggle(String state, boolean running);
    void onTaskData(String state, String dataId);
    void onTaskDetail(String state, String resultStatus, String resultCode);
    void onTaskStart();
    void onTaskName(String action);
}
