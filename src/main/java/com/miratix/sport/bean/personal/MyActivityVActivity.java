/*
 * Row for a V activity with id, picture, title, authorName and timeMsg; it reports the V_ACTIVITY
 * type.
 */
package com.miratix.sport.bean.personal;

public class MyActivityVActivity extends MyActivityMultipleItem {
    public String id;
    public String pic;
    public String title;
    public String authorName;
    public String timeMsg;

    @Override
    public int getItemType() {
        return V_ACTIVITY;
    }
}
