/*
 * Holds a user's healthy tree summary: week value, grade, upValue, name and avatar.
 */
package com.miratix.sport.bean.personal;

public class HealthyTree {
    public int healthyWeekValue;
    public int grade;
    public String avatarUrl;
    public int upValue;
    public String userName;
}
