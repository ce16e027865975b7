/*
 * Groups seven values, passed to its one constructor, into package-private fields with no getters,
 * so code outside this package can reach them only through reflection.
 */
package com.miratix.sport.bean.running;

public class OriginateRun {
    String title;
    String starttime;
    String endtime;
    int mileage;
    int type;
    String address;
    String details;

    public OriginateRun(String title, String starttime, String endtime, int mileage, int type, String address, String details) {
        this.title = title;
        this.starttime = starttime;
        this.endtime = endtime;
        this.mileage = mileage;
        this.type = type;
        this.address = address;
        this.details = details;
    }
}
