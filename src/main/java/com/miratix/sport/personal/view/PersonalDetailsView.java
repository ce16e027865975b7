package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.PersonalDetails;

/**
 * Delivers PersonalDetails or an error message, then a failure or completion callback.
 */
public interface PersonalDetailsView {
    void showPersonalDetails(PersonalDetails details);

    void showDetailsError(String message);

    void onDetailsFailed();

    // 加载状态
    void onDetailsLoaded();

}
