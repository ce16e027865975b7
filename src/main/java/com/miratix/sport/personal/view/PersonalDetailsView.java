package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.PersonalDetails;

/**
 * Delivers PersonalDetails, a save confirmation or an error message.
 */
public interface PersonalDetailsView {
    void showPersonalDetails(PersonalDetails details);

    void showDetailsError(String message);

    void onDetailsSaved();

    // 加载状态
    void showDetailsLoading();

}
