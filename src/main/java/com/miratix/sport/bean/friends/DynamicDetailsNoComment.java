/*
 * Placeholder row with no fields; it always reports DYNAMIC_DETAILS_NO_COMMENT.
 */
package com.miratix.sport.bean.friends;

public class DynamicDetailsNoComment extends DynamicDetailsMultipleItem {
    @Override
    public int getItemType() {
        return DYNAMIC_DETAILS_NO_COMMENT;
    }
}
