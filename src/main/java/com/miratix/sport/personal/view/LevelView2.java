/*
 * Delivers a MyLevel or an error message, with loading show and hide callbacks.
 */
package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.MyLevel;

public interface LevelView2 {
    void showLevel(MyLevel level);
    void showLevelError(String error);
    void showLevelLoading();
    void hideLevelLoading();


}
