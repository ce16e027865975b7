/*
 * Header row typed DYNAMIC_DETAILS_ALL_TITLE; its only payload is the int all given to the
 * constructor.
 */
package com.miratix.sport.bean.friends;

public class DynamicDetailsAllTitle extends DynamicDetailsMultipleItem {
    public int all;

    public DynamicDetailsAllTitle(int all) {
        this.all = all;
    }

    @Override
    public int getItemType() {
        return DYNAMIC_DETAILS_ALL_TITLE;
    }
}
