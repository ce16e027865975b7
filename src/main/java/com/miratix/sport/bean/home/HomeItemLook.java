/*
 * Home list row for a video post. Its layout size comes from the isBig flag.
 */
package com.miratix.sport.bean.home;

public class HomeItemLook extends HomeMultipleItem {

    public String userId;
    public String avatarUrl;
    public String userName;
    public String video;
    public String videoPic;
    public String content;
    public long videoPlayCount;
    public long likeCount;
    public long commentCount;
    public String dynamicId;
    public int isMySelf;
    public int isBig;
    public int isLike;
    public int videoTime;

    @Override
    public int getItemType() {
        // An isBig of 0 gives the small layout (8) and 1 gives the big layout (9). Any other value
        // returns -1, which matches no layout code.
        switch (isBig) {
            case 0:
                return HOME_ITEM_LOOK_SMALL;
            case 1:
                return HOME_ITEM_LOOK_BIG;
        }
        return -1;
    }
}
