/*
 * Field-less title row that reports the H activity title type.
 */
package com.miratix.sport.bean.personal;

public class MyActivityTitleHActivity extends MyActivityMultipleItem {
    @Override
    public int getItemType() {
        return TITLE_H_ACTIVITY;
    }
}
