/*
 * Row for an H activity with id, picture, title, authorName and timeMsg; it reports the H_ACTIVITY
 * type.
 */
package com.miratix.sport.bean.personal;

public class MyActivityHActivity extends MyActivityMultipleItem {
    public String id;
    public String pic;
    public String title;
    public String authorName;
    public String timeMsg;

    @Override
    public int getItemType() {
        return H_ACTIVITY;
    }
}
