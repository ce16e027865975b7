/*
 * Base for every search list row; getItemType returns one of these constants so a multi-type
 * adapter can choose a layout.
 */
package com.miratix.sport.bean.home.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class SearchMultipleItem implements MultiItemEntity {
    /**
     * Values 1 to 3 are title rows and 4 to 6 the matching item rows; each value must stay unique.
     */
    public static final int SEARCH_TITLE_DAILY_QUESTION = 1;
    public static final int SEARCH_TITLE_HACTIVITY = 2;
    public static final int SEARCH_TITLE_TOPIC = 3;
    public static final int SEARCH_ITEM_DAILY_QUESTION = 4;
    public static final int SEARCH_ITEM_HACTIVITY = 5;
    public static final int SEARCH_ITEM_TOPIC = 6;
}
