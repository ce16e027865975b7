package com.miratix.sport.util;

import android.text.TextUtils;

/**
 * Masks a phone number for display, keeping its first three and last four characters.
 */
public class PhoneMasker {


    /**
     * 手机号中间位用*隐藏
     */
    public static String maskMiddle(String phone){
        String displayPhone = "";
        if(!TextUtils.isEmpty(phone)){
            StringBuilder str = new StringBuilder();
            int passwordLength = phone.length();
            for(int i = 0;i<passwordLength;++i){
                // Positions 3 up to length minus 5 become '*', so "12345678901" gives
                // "123****8901". Strings of seven or fewer characters come back unchanged. Null or
                // empty input gives an empty string.
                if(i >= 3 && i < passwordLength - 4){
                    str.append("*");
                }else{
                    str.append(phone.charAt(i));
                }
            }
            displayPhone = str.toString();
        }
        return displayPhone;
    }
}
