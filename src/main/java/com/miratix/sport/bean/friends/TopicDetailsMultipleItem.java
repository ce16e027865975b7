/*
 * Defines the view-type codes for topic detail rows: two section-title codes and ten post-layout
 * codes.
 */
package com.miratix.sport.bean.friends;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The class is abstract, so each concrete row must implement getItemType and return one of these
 * codes for the list adapter to choose a layout.
 */
public abstract class TopicDetailsMultipleItem implements MultiItemEntity {

    public static final int TOPIC_DETAILS_HOT_TITLE = 1;
    public static final int TOPIC_DETAILS_NEW_TITLE = 2;
    /**
     * Codes 3 through 12 describe posts and separate plain, picture, share, forward and video
     * layouts.
     */
    public static final int TOPIC_DETAILS_PICTURES_NOR = 3;
    public static final int TOPIC_DETAILS_PICTURES_PICS = 4;
    public static final int TOPIC_DETAILS_PICTURES_NOR_SHARE = 5;
    public static final int TOPIC_DETAILS_PICTURES_PICS_SHARE = 6;
    public static final int TOPIC_DETAILS_PICTURES_FORWARD_NOR = 7;
    public static final int TOPIC_DETAILS_PICTURES_FORWARD_PICS = 8;
    public static final int TOPIC_DETAILS_PICTURES_FORWARD_NOR_SHARE = 9;
    public static final int TOPIC_DETAILS_PICTURES_FORWARD_PICS_SHARE = 10;
    public static final int TOPIC_DETAILS_VIDEO_FORWARD = 11;
    public static final int TOPIC_DETAILS_VIDEO = 12;
}
