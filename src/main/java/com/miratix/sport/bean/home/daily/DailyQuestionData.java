/*
 * Groups a daily question's share data, its content and the mixed list of row items built for it.
 */
package com.miratix.sport.bean.home.daily;

import com.miratix.sport.bean.share.ShareData;

import java.util.List;

public class DailyQuestionData {
    public ShareData shareData;
    public DailyQuestionContent dailyQuestionContent;
    public List<DailyQuestionMultipleItem> multipleItemList;

}
