/*
 * Recommended dynamic row whose list type is chosen from isVideo.
 */
package com.miratix.sport.bean.friends;

public class DynamicDetailsRecommend extends DynamicDetailsMultipleItem {

    public String dynamicId;
    public String content;
    public int isVideo;
    public String pic;
    public String videoPic;
    public long videoPlayCount;
    public String nick_name;
    public String create_time;
    public String timeDay;

    public DynamicDetailsRecommend() {
    }

    /**
     * isVideo 0 gives DYNAMIC_DETAILS_RECOMMEND_PIC (2) and 1 gives
     * DYNAMIC_DETAILS_RECOMMEND_VIDEO (3). Any other value, such as 2, falls through to -1, which
     * matches no declared code.
     */
    @Override
    public int getItemType() {
        if (isVideo == 0) {
            return DYNAMIC_DETAILS_RECOMMEND_PIC;
        } else if (isVideo == 1) {
            return DYNAMIC_DETAILS_RECOMMEND_VIDEO;
        }
        return -1;
    }
}
