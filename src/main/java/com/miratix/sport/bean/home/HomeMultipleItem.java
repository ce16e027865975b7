/*
 * Defines the view-type codes for home list rows. Codes 1 to 4 are section titles, and codes 5 to
 * 9 are content rows, with two sizes for video posts. Concrete rows implement getItemType to
 * return one of these codes.
 */
package com.miratix.sport.bean.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class HomeMultipleItem implements MultiItemEntity {

    public static final int HOME_TITLE_TOPIC = 1;
    public static final int HOME_TITLE_HACTIVITY = 2;
    public static final int HOME_TITLE_VENUE = 3;
    public static final int HOME_TITLE_LOOK = 4;
    public static final int HOME_ITEM_TOPIC_LIST = 5;
    public static final int HOME_ITEM_HACTIVITY = 6;
    public static final int HOME_ITEM_VENUE_LIST = 7;
    public static final int HOME_ITEM_LOOK_SMALL = 8;
    public static final int HOME_ITEM_LOOK_BIG = 9;
}
