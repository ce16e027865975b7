/*
 * Field-less title row that reports the V activity title type.
 */
package com.miratix.sport.bean.personal;

public class MyActivityTitleVActivity extends MyActivityMultipleItem {
    @Override
    public int getItemType() {
        return TITLE_V_ACTIVITY;
    }
}
