package com.miratix.sport.bean.friends;

/**
 * Holds one nested H object, which stays null until assigned, so check it before reading.
 */
public class HisHomePageHealthy {

    public H healthy;

    public static class H {

        public String healthyValue;
        public String todayHealthyValue;
        public int rank;
        public String language;
        public String grade;
    }
}
