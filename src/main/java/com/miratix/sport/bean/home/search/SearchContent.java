/*
 * Search result split into three lists of daily question, Hactivity and topic items.
 */
package com.miratix.sport.bean.home.search;

import java.util.List;

public class SearchContent {
    public List<SearchItemDailyQuestion> dailyResult;
    public List<SearchItemHactivity> uActivityResult;
    public List<SearchItemTopic> topicResult;
}
