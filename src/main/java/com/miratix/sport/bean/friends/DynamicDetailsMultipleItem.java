/*
 * Base for the detail-list rows. Each subclass returns one of these seven distinct codes from
 * getItemType. The exception is DynamicDetailsRecommend, which returns -1 when isVideo is unknown.
 */
package com.miratix.sport.bean.friends;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class DynamicDetailsMultipleItem implements MultiItemEntity {
    public static final int DYNAMIC_DETAILS_RECOMMEND_TITLE = 1;
    public static final int DYNAMIC_DETAILS_RECOMMEND_PIC = 2;
    public static final int DYNAMIC_DETAILS_RECOMMEND_VIDEO = 3;
    public static final int DYNAMIC_DETAILS_NO_COMMENT = 4;
    public static final int DYNAMIC_DETAILS_HOT_TITLE = 5;
    public static final int DYNAMIC_DETAILS_ALL_TITLE = 6;
    public static final int DYNAMIC_DETAILS_COMMENT = 7;
}
