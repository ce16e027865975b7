package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.HealthyValueExplain;

/**
 * Shows a HealthyValueExplain, then the content or the error view.
 */
public interface HealthyValueView {
    void showValueExplain(HealthyValueExplain explain);
    void showValueError(String error);

    void showValueErrorView();
    void showValueContent();

}
