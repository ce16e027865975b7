package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.HealthyTreeDetails;

/**
 * Delivers HealthyTreeDetails, a watering confirmation or an error message.
 */
public interface HealthyTreeDetailsView {

    void showTreeDetails(HealthyTreeDetails details);

    void showTreeError(String message);

    void onTreeWatered();

    // 加载状态
    void showTreeLoading();

}
