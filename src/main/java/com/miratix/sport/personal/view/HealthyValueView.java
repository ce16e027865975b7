package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.HealthyValueExplain;

/**
 * Shows a HealthyValueExplain, with loading shown and hidden separately.
 */
public interface HealthyValueView {
    void showValueExplain(HealthyValueExplain explain);
    void showValueError(String error);

    void showValueLoading();
    void hideValueLoading();

}
