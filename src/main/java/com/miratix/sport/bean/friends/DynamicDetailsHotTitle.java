/*
 * Header row with no data; it always reports DYNAMIC_DETAILS_HOT_TITLE.
 */
package com.miratix.sport.bean.friends;

public class DynamicDetailsHotTitle extends DynamicDetailsMultipleItem {
    @Override
    public int getItemType() {
        return DYNAMIC_DETAILS_HOT_TITLE;
    }
}
