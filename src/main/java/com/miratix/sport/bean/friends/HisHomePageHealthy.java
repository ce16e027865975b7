package com.miratix.sport.bean.friends;

/**
 * Holds one nested HealthyInfo object, which stays null until assigned, so check it before reading.
 */
public class HisHomePageHealthy {

    public HealthyInfo healthy;

    public static class HealthyInfo {

        public String healthyValue;
        public String todayHealthyValue;
        public int rank;
        public String language;
        public String grade;
    }
}
