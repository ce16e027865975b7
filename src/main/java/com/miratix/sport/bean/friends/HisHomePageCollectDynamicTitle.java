/*
 * Row with no fields; it always reports DYNAMIC_TITLE.
 */
package com.miratix.sport.bean.friends;

public class HisHomePageCollectDynamicTitle extends HisHomePageCollectMultipleItem {
    @Override
    public int getItemType() {
        return DYNAMIC_TITLE;
    }
}
