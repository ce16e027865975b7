/*
 * Defines the integer view-type codes for dynamic posts shown on a user's home page. The class is
 * abstract and implements MultiItemEntity, so each concrete item supplies getItemType, and a
 * multi-type list adapter uses that value to pick a row layout.
 */
package com.miratix.sport.bean.friends;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class HisHomePageDynamicMultipleItem implements MultiItemEntity {
    /**
     * The codes run from 1 to 10 and must stay distinct, because each one selects its own layout.
     */
    public static final int FRIENDS_DYNAMIC_PICTURES_NOR = 1;
    public static final int FRIENDS_DYNAMIC_PICTURES_PICS = 2;
    public static final int FRIENDS_DYNAMIC_PICTURES_NOR_SHARE = 3;
    public static final int FRIENDS_DYNAMIC_PICTURES_PICS_SHARE = 4;
    public static final int FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR = 5;
    public static final int FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS = 6;
    public static final int FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR_SHARE = 7;
    public static final int FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS_SHARE = 8;
    public static final int FRIENDS_DYNAMIC_VIDEO_FORWARD = 9;
    public static final int FRIENDS_DYNAMIC_VIDEO = 10;
}
