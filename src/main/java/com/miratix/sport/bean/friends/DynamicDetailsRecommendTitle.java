/*
 * Header row with no fields; it always reports DYNAMIC_DETAILS_RECOMMEND_TITLE.
 */
package com.miratix.sport.bean.friends;

public class DynamicDetailsRecommendTitle extends DynamicDetailsMultipleItem {
    @Override
    public int getItemType() {
        return DYNAMIC_DETAILS_RECOMMEND_TITLE;
    }
}
