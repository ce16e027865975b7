package com.miratix.sport.bean.friends;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Values 1 and 2 are the topic rows, which shifts every dynamic type up by 2 compared with
 * FriendsFollowMultipleItem. Values must stay distinct within this class.
 */
public abstract class FriendsRecommendMultipleItem implements MultiItemEntity {
    public static final int FRIENDS_TOPIC_TITLE = 1;
    public static final int FRIENDS_TOPIC_LIST = 2;
    public static final int FRIENDS_DYNAMIC_PICTURES_NOR = 3;// 图片 纯文字 没分享
    public static final int FRIENDS_DYNAMIC_PICTURES_PICS = 4;// 图片 带图
    public static final int FRIENDS_DYNAMIC_PICTURES_NOR_SHARE = 5;// 图片 纯文字 带分享
    public static final int FRIENDS_DYNAMIC_PICTURES_PICS_SHARE = 6;// 图片 带图 带分享
    public static final int FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR = 7;// 转发图片 纯文字 没分享
    public static final int FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS = 8;// 转发图片 带图
    public static final int FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR_SHARE = 9;// 转发图片 纯文字 带分享
    public static final int FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS_SHARE = 10;// 转发图片 带图 带分享
    public static final int FRIENDS_DYNAMIC_VIDEO_FORWARD = 11;// 转发视频
    public static final int FRIENDS_DYNAMIC_VIDEO = 12;// 视频
}
