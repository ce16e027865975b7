/*
 * Same fields as CoachStaff without coachId, plus a content string.
 */
package com.miratix.sport.bean.venue;

import java.util.List;

public class CoachStaffDetails {
    public String pic;
    public String name;
    public String introduce;
    public List<String> coachTypeList;
    public String content;
}
