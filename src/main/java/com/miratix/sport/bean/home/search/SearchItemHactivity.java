/*
 * Hactivity search row with uActivityId, title, nick_name, day and hour; it reports its search
 * item type.
 */
package com.miratix.sport.bean.home.search;

public class SearchItemHactivity extends SearchMultipleItem{
    public String uActivityId;
    public int day;
    public int hour;
    public String nick_name;
    public String title;
    @Override
    public int getItemType() {
        return SEARCH_ITEM_HACTIVITY;
    }
}
