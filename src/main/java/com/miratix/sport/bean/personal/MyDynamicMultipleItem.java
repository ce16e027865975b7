/*
 * Row type constants for the user's feed, produced by MyDynamic.getItemType.
 */
package com.miratix.sport.bean.personal;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class MyDynamicMultipleItem implements MultiItemEntity {
    /**
     * 1 to 4 are the user's own posts (with or without pictures, with or without share data), 5 to
     * 8 forwarded picture or text posts, 9 a forwarded video and 10 a video.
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
