/*
 * Row item marking the topic section title on the home list.
 */
package com.miratix.sport.bean.home;

public class HomeTitleTopic extends HomeMultipleItem {
    @Override
    public int getItemType() {
        return HOME_TITLE_TOPIC;
    }
}
