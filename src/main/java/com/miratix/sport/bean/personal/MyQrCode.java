/*
 * Holds the avatar, nickname and encode string used for the user's QR code.
 */
package com.miratix.sport.bean.personal;

public class MyQrCode {

    public String avatarUrl;
    public String nickName;
    public String encode;
}
