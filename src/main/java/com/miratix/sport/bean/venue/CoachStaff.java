/*
 * Holds pic, name, introduce, coachId and a list of coachTypeList strings.
 */
package com.miratix.sport.bean.venue;

import java.util.List;

public class CoachStaff {
    public String pic;
    public String name;
    public String introduce;
    public String coachId;
    public List<String> coachTypeList;
}
