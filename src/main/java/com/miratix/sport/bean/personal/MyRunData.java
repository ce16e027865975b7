/*
 * Holds run statistics for a selected date and totals. The record list sits one level down,
 * reached as runData.data.
 */
package com.miratix.sport.bean.personal;

import java.util.List;

public class MyRunData {

    public String selectDate;
    public float thisTotalM;
    public int allDay;
    public float allMileage;
    public float allKcal;
    public int allFinish;
    public Data runData;

    /**
     * Extra wrapper level, so records are never held directly on MyRunData.
     */
    public static class Data {
        public List<RunData> data;
    }

    /**
     * One run record; measurements such as totalMileage, kcal, legSpeed and totalTime are kept as
     * strings, so parse them before any arithmetic.
     */
    public static class RunData {

        public int type;
        public String dayMsg;
        public String runId;
        public String acticityId;
        public String liness;
        public String pic;
        public String totalMileage;
        public String kcal;
        public String legSpeed;
        public String startPoint;
        public String endPoint;
        public String crateTime;
        public String totalTime;
        public String day;
    }
}
