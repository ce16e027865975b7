/*
 * A plain holder of the profile values. The constructor copies each argument unchanged into the
 * public field of the same name, in parameter order, so anything that reads the fields sees
 * exactly those values.
 */
package com.miratix.sport.bean.login;

/**
 * The WeChat profile sent, as JSON, to log in with WeChat.
 */
public class UserJson {
    public String nickname;
    public String headImgUrl;
    public int sex;
    public String city;
    public String province;
    public String country;
    public String unionId;
    public String openId;

    public UserJson(String nickname, String headImgUrl, int sex, String city, String province,
                    String country, String unionId, String openId) {
        this.nickname = nickname;
        this.headImgUrl = headImgUrl;
        this.sex = sex;
        this.city = city;
        this.province = province;
        this.country = country;
        this.unionId = unionId;
        this.openId = openId;
    }
}
