package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

/**
 * Loads an activity's details, alone or with share data and run info, and joins it, by id.
 */
public interface NameCallback extends Cancelable {
    void loadDetails(String activityId);
    void loadDetailsWithShare(String activityId);
    void joinActivity(String activityId);
}
