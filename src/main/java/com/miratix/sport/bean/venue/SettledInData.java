/*
 * Gathers eight string fields from one constructor; none is validated, so empty, null or malformed
 * phone, idnumber or email values are stored as given.
 */
package com.miratix.sport.bean.venue;

public class SettledInData {
    public String name; //名称
    public String typeId;   //类型
    public String manager;  //负责人
    public String phone;    //电话
    public String idnumber; //身份证
    public String wechat;   //微信
    public String email;    //邮箱
    public String address;  //地址

    /**
     * All eight parameters are Strings, so swapping two arguments still compiles and silently
     * fills the wrong fields.
     */
    public SettledInData(String name, String typeId, String manager, String phone, String idnumber, String wechat, String email, String address) {
        this.name = name;
        this.typeId = typeId;
        this.manager = manager;
        this.phone = phone;
        this.idnumber = idnumber;
        this.wechat = wechat;
        this.email = email;
        this.address = address;
    }
}
