/*
 * Home list row for a single Hactivity entry, with its author, picture and day and hour counts. It
 * always uses the HOME_ITEM_HACTIVITY layout.
 */
package com.miratix.sport.bean.home;

public class HomeItemHactivity extends HomeMultipleItem {

    public String authorName;
    public String id;
    public String pic;
    public String title;
    public int day;
    public int hour;

    @Override
    public int getItemType() {
        return HOME_ITEM_HACTIVITY;
    }
}
