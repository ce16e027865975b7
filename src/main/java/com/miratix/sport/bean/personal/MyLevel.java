/*
 * Holds the current grade and liveness, the next grade and its liveness targets, allGrade, a
 * content string and an avatar.
 */
package com.miratix.sport.bean.personal;

public class MyLevel {
    public int grade ;
    public int gradeLiveness;
    public int nextGradeLiveness;
    public int allGrade;
    public int nextGrade;
    public int nextGradeAllLiveness;
    public String content;
    public String avatarUrl;
}
