/*
 * Bundles eight values through one constructor into public fields, keeping starttime and endtime
 * as unparsed strings and orderType, joinType and paytype as integer codes.
 */
package com.miratix.sport.bean.venue;

//体育馆支付bean
public class PayData {
    public String currencyId;
    public int orderType;
    public String joinName;
    public String joinPhone;
    public int joinType;
    public int paytype;
    public String starttime;
    public String endtime;

    /**
     * Assigns each argument unchecked, so null strings or an endtime before starttime pass
     * through.
     */
    public PayData(String currencyId, int orderType, String joinName, String joinPhone, int joinType, int paytype, String starttime, String endtime) {
        this.currencyId = currencyId;
        this.orderType = orderType;
        this.joinName = joinName;
        this.joinPhone = joinPhone;
        this.joinType = joinType;
        this.paytype = paytype;
        this.starttime = starttime;
        this.endtime = endtime;
    }
}
