package com.miratix.sport.bean.friends;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Same names as in FriendsRecommendMultipleItem, but values 1 to 10. There each is 2 higher, so
 * FRIENDS_DYNAMIC_VIDEO is 10 here and 12 there.
 */
public abstract class FriendsFollowMultipleItem implements MultiItemEntity {
    public static final int FRIENDS_DYNAMIC_PICTURES_NOR = 1;// 图片 纯文字 没分享
    public static final int FRIENDS_DYNAMIC_PICTURES_PICS = 2;// 图片 带图
    public static final int FRIENDS_DYNAMIC_PICTURES_NOR_SHARE = 3;// 图片 纯文字 带分享
    public static final int FRIENDS_DYNAMIC_PICTURES_PICS_SHARE = 4;// 图片 带图 带分享
    public static final int FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR = 5;// 转发图片 纯文字 没分享
    public static final int FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS = 6;// 转发图片 带图
    public static final int FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR_SHARE = 7;// 转发图片 纯文字 带分享
    public static final int FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS_SHARE = 8;// 转发图片 带图 带分分享
    public static final int FRIENDS_DYNAMIC_VIDEO_FORWARD = 9;// 转发视频
    public static final int FRIENDS_DYNAMIC_VIDEO = 10;// 视频
}
