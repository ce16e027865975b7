package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.AboutUs;

/**
 * Shows an AboutUs object or an error message, with loading toggled.
 */
public interface AboutUsView {
    void showAboutUs(AboutUs aboutUs);
    void showAboutUsError(String error);

    void showLoading();
    void hideLoading();
}
