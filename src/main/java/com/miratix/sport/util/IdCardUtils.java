package com.miratix.sport.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 身份证号是否有效：18 位的校验生日和末位校验码，15 位的校验生日（19xx 年）。
     */
    public static boolean isValid(String id) {
        if (id == null) {
            return false;
        }
        if (id.length() == 18 && id.substring(0, 17).matches("\\d{17}")) {
            return isRealDate(id.substring(6, 14)) && checkCode(id) == Character.toUpperCase(id.charAt(17));
        }
        if (id.matches("\\d{15}")) {
            return isRealDate("19" + id.substring(6, 12));
        }
        return false;
    }

    private static char checkCode(String id) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    /**
     * yyyyMMdd 是否为真实存在、不晚于今天的日期
     */
    private static boolean isRealDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
