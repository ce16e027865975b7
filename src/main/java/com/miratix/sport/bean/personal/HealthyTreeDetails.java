/*
 * Holds healthy tree details: picture, week and today values, grade, introduction, rule and
 * language.
 */
package com.miratix.sport.bean.personal;

public class HealthyTreeDetails {
    public String pic;
    public int healthyWeekValue;
    public int todayHealthyValue;
    public int grade;
    public String introduction;
    public String rule;
    public String language;
}
