/*
 * Row item marking the video-post section title on the home list.
 */
package com.miratix.sport.bean.home;

public class HomeTitleLook extends HomeMultipleItem {
    @Override
    public int getItemType() {
        return HOME_TITLE_LOOK;
    }
}
