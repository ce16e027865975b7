package com.miratix.sport.bean.friends;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Values 1 to 5 are topic and placeholder rows, so dynamic types start at 6. Each is 5 above its
 * FriendsFollowMultipleItem namesake, e.g. DYNAMIC_VIDEO is 15 there versus 10.
 */
public abstract class HisHomePageCollectMultipleItem implements MultiItemEntity {
    public static final int TOPIC_TITLE = 1;
    public static final int TOPIC_LIST = 2;
    public static final int NO_COLLECT_TOPIC = 3;
    public static final int DYNAMIC_TITLE = 4;
    public static final int NO_COLLECT_DYNAMIC = 5;
    public static final int DYNAMIC_PICTURES_NOR = 6;// 图片 纯文字 没分享
    public static final int DYNAMIC_PICTURES_PICS = 7;// 图片 带图
    public static final int DYNAMIC_PICTURES_NOR_SHARE = 8;// 图片 纯文字 带分享
    public static final int DYNAMIC_PICTURES_PICS_SHARE = 9;// 图片 带图 带分享
    public static final int DYNAMIC_PICTURES_FORWARD_NOR = 10;// 转发图片 纯文字 没分享
    public static final int DYNAMIC_PICTURES_FORWARD_PICS = 11;// 转发图片 带图
    public static final int DYNAMIC_PICTURES_FORWARD_NOR_SHARE = 12;// 转发图片 纯文字 带分享
    public static final int DYNAMIC_PICTURES_FORWARD_PICS_SHARE = 13;// 转发图片 带图 带分享
    public static final int DYNAMIC_VIDEO_FORWARD = 14;// 转发视频
    public static final int DYNAMIC_VIDEO = 15;// 视频
}
