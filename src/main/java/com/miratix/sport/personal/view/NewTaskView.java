/*
 * Delivers a NewTask list, or an error message or empty state, and hides loading.
 */
package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.NewTask;

import java.util.List;

public interface NewTaskView {
    void showNewTasks(List<NewTask> tasks);
    void showNewTaskError(String message);

    void showNewTaskEmpty();

    void hideNewTaskLoading();
}
