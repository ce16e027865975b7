/*
 * Base for rows in the user's activity list; getItemType returns one of these constants to select
 * a layout.
 */
package com.miratix.sport.bean.personal;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class MyActivityMultipleItem implements MultiItemEntity {
    /**
     * Odd values are title rows, each followed in value by its item type: 1 and 2 for H, 3 and 4
     * for V.
     */
    public static final int TITLE_H_ACTIVITY = 1;
    public static final int H_ACTIVITY = 2;
    public static final int TITLE_V_ACTIVITY = 3;
    public static final int V_ACTIVITY = 4;
}
