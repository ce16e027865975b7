package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.HealthyTreeDetails;

/**
 * Delivers HealthyTreeDetails, then the content or an error message.
 */
public interface HealthyTreeDetailsView {

    void showTreeDetails(HealthyTreeDetails details);

    void showTreeError(String message);

    void showTreeContent();

    // 加载失败
    void showTreeErrorView();

}
