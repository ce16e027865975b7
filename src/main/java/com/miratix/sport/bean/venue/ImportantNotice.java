/*
 * Four string fields; create_time is kept as text and never parsed.
 */
package com.miratix.sport.bean.venue;

public class ImportantNotice {
    public String noticeId;
    public String title;
    public String create_time;
    public String abstracts;
}
