/*
 * Collects five values through one constructor into public fields; sex is an integer code while
 * name, phone, memberid and wechat are strings.
 */
package com.miratix.sport.bean.venue;

public class JoinMember {
    public String name;
    public int sex;
    public String phone;
    public String memberid;
    public String wechat;

    public JoinMember(String name, int sex, String phone, String memberid, String wechat) {
        this.name = name;
        this.sex = sex;
        this.phone = phone;
        this.memberid = memberid;
        this.wechat = wechat;
    }
}
