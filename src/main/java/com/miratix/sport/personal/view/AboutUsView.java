package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.AboutUs;

/**
 * Shows an AboutUs object or an error message, then the content or a network error.
 */
public interface AboutUsView {
    void showAboutUs(AboutUs aboutUs);
    void showAboutUsError(String error);

    void showContent();
    void showNetworkError();
}
