/*
 * One post in the user's own feed that derives its list row type from its content. getItemType
 * reads isVideo, then whether pics is empty, then whether share data (sharDdata.id) or forward
 * data (forwardData.dynamicId) is present, and for forwards applies the same checks to the
 * forwarded post. The non-video paths read pics, sharDdata and forwardData, so these must be set
 * before the adapter asks for a type.
 */
package com.miratix.sport.bean.personal;

import android.text.TextUtils;

import com.miratix.sport.bean.friends.FriendsAllForwardData;
import com.miratix.sport.bean.friends.FriendsAllShareData;

import java.util.ArrayList;

public class MyDynamic extends MyDynamicMultipleItem {
    public String dynamicId;
    public String userId;
    public String avatarUrl;
    public String userName;
    public String createTime;
    public String title;
    public String content;
    //0:图片、文字
    //1：视频
    public int isVideo;
    public ArrayList<String> pics;
    public String video;
    public String videoPic;
    public String topicId;
    public long commentCount;
    public long forwardCount;
    public long likeCount;
    public int isLike;
    public FriendsAllShareData sharDdata;
    public FriendsAllForwardData forwardData;

    /**
     * Returns -1 for any combination not matched below, such as an isVideo other than 0 or 1, or a
     * forwarded post whose isVideo is neither 0 nor 1.
     */
    @Override
    public int getItemType() {
        switch (isVideo) {
            //0:图片、文字
            case 0: {
                if (pics.isEmpty()) {
                    // Share data wins over forward data: with no pictures and both ids set, the
                    // second check matches and the type is NOR_SHARE (3).
                    if (TextUtils.isEmpty(sharDdata.id) && TextUtils.isEmpty(forwardData.dynamicId)) {
                        //文字
                        return FRIENDS_DYNAMIC_PICTURES_NOR;
                    } else if (!TextUtils.isEmpty(sharDdata.id)) {
                        //文字分享（存在分享数据）
                        return FRIENDS_DYNAMIC_PICTURES_NOR_SHARE;
                    } else if (!TextUtils.isEmpty(forwardData.dynamicId)) {
                        // A forward's type depends on the forwarded post: a video gives 9;
                        // otherwise its pictures and share id choose among 5 to 8, for example no
                        // pictures plus a share id gives 7.
                        switch (forwardData.isVideo) {
                            case 0: {
                                if (forwardData.pics.isEmpty()) {
                                    if (TextUtils.isEmpty(forwardData.sharDdata.id)) {
                                        return FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR;
                                    } else {
                                        return FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR_SHARE;
                                    }
                                } else if (!forwardData.pics.isEmpty()) {
                                    if (TextUtils.isEmpty(forwardData.sharDdata.id)) {
                                        return FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS;
                                    } else {
                                        return FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS_SHARE;
                                    }
                                }
                                break;
                            }
                            case 1: {
                                return FRIENDS_DYNAMIC_VIDEO_FORWARD;
                            }
                        }
                    }
                } else {
                    // With pictures present, only the plain and share cases map to types 2 and 4;
                    // a post with pictures and forward data alone falls through to the -1 at the
                    // end.
                    if (TextUtils.isEmpty(sharDdata.id) && TextUtils.isEmpty(forwardData.dynamicId)) {
                        //图片
                        return FRIENDS_DYNAMIC_PICTURES_PICS;
                    } else if (!TextUtils.isEmpty(sharDdata.id)) {
                        //图片分享（存在分享数据）
                        return FRIENDS_DYNAMIC_PICTURES_PICS_SHARE;
                    }
                }
                break;
            }
            //1：视频
            case 1: {
                return FRIENDS_DYNAMIC_VIDEO;
            }
        }
        return -1;
    }
}
