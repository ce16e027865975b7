/*
 * Builds Chinese display strings. It parses "yyyy-MM-dd HH:mm:ss" timestamps and reformats them as
 * countdowns, shorter date forms or today/yesterday labels. It also turns counts, distances and
 * names into labelled text, switching to a 万 or w form above fixed thresholds. Every
 * SimpleDateFormat is created inside the call that uses it, so the methods share no state. Most
 * parse or format failures are printed and replaced by zeros or empty strings rather than thrown.
 */
package com.miratix.sport.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {

    /*********************************时间**************************************/

    /**
     * 解析时间
     */
    private static Date parseDateTime(String date) {
        // Locale.CHINA keeps parsing independent of the device locale. Text that does not match
        // the pattern makes this return null.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date parse = null;
        try {
            parse = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parse;
    }

    /**
     * 结束前开始跑步
     */
    public static String formatElapsed(String endTime) {
        SimpleDateFormat inputSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long hours = 0L;
        long minutes = 0L;
        try {
            Date endDate = new Date();//当前时间
            // A parse failure leaves hours and minutes at 0, so the result reads "...还有0分)".
            Date startDate = inputSDF.parse(endTime);
            // The parsed time minus now: positive when the time lies ahead.
            long diff = startDate.getTime() - endDate.getTime();
            // Integer division truncates toward zero. For a time 1h35m ahead, diff is 5,700,000
            // ms, giving hours 1 and minutes 35. For a time 20 minutes past, hours is 0 and
            // minutes is -20.
            hours = diff / (60 * 60 * 1000);
            minutes = diff % (60 * 60 * 1000) / (60 * 1000);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        builder.append("开始跑步(");
        builder.append("距离结束还有");
        // Hours appear only when positive. 35 minutes left gives "开始跑步(距离结束还有35分)", and 1h35m
        // gives "开始跑步(距离结束还有1小时35分)".
        if (hours > 0) {
            builder.append(hours);
            builder.append("小时");
        }
        builder.append(minutes);
        builder.append("分");
        builder.append(")");
        return builder.toString();
    }

    /**
     * 结束前开始跑步
     */
    public static String formatRemainingTime(int hourLeft, int minuteLeft) {
        StringBuilder builder = new StringBuilder();
        builder.append("开始跑步(");
        builder.append("还剩");

        // hourLeft is printed with 天 and is omitted when not positive. minuteLeft is always
        // printed, followed by 小时后开始. For example, (2, 5) gives "开始跑步(还剩2天5小时后开始)" and (0, 5)
        // gives "开始跑步(还剩5小时后开始)".
        if (hourLeft > 0) {
            builder.append(hourLeft);
            builder.append("天");
        }
        builder.append(minuteLeft);
        builder.append("小时后开始");
        builder.append(")");
        return builder.toString();
    }

    /**
     * 开始时间, 结束时间 精确到分钟
     */
    public static String formatEndTimeShort(String endTime) {
        SimpleDateFormat inputSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        SimpleDateFormat outputSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String result = "";
        try {
            // The timestamp is parsed with seconds, then printed without them. Any exception,
            // including one from null or malformed input, leaves the result as an empty string.
            result = outputSDF.format(inputSDF.parse(endTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 开始时间, 结束时间
     */
    public static String formatEndTime(String endTime) {
        // A bad timestamp produces the label followed by nothing, "结束时间: ".
        return String.format(Locale.CHINA, "结束时间: %s", formatEndTimeShort(endTime));
    }

    /**
     * 开始时间, 结束时间
     */
    public static String formatStartTime(String startTime) {
        // Start times go through the same minute-precision reformatting as end times.
        return String.format(Locale.CHINA, "开始时间: %s", formatEndTimeShort(startTime));
    }

    /**
     * 格式化时间段
     */
    public static String formatStartCountdown(int dayLeft, int hourLeft) {
        StringBuilder builder = new StringBuilder();
        // Days appear only when positive: (0, 3) gives "3小时后开始" and (1, 3) gives "1天3小时后开始".
        if (dayLeft > 0) {
            builder.append(dayLeft);
            builder.append("天");
        }
        builder.append(hourLeft);

        builder.append("小时后开始");
        return builder.toString();
    }

    /**
     * 格式化时间到 yyyy-MM-dd HH:mm
     */
    private static String formatDateMinute(Date date) {
        // Any exception during formatting is printed, and the method returns an empty string.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 格式化时间到 MM-dd HH:mm
     */
    private static String formatDateShort(Date date) {
        try {
            // The year is omitted. formatRelativeDate uses this form for dates in the current year
            // that are not today, yesterday or the day before.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 格式化时间到HH:mm
     */
    private static String formatClock(Date date) {
        try {
            // Time of day only. formatRelativeDate adds a day word in front where one applies.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 今天, 昨天, 前天
     */
    public static String formatRelativeDate(String dateStr) {
        Date today = new Date();
        // The input must parse, because parseDateTime returns null otherwise and that null goes
        // straight into Calendar.setTime.
        Date date = parseDateTime(dateStr);

        Calendar todayCalendar = Calendar.getInstance();
        Calendar yesterdayCalendar = Calendar.getInstance();
        todayCalendar.setTime(today);
        yesterdayCalendar.setTime(date);

        // The date checks run from coarse to fine. A different year gives the full yyyy-MM-dd
        // HH:mm form. The same year but a different month gives MM-dd HH:mm, so a time on the last
        // day of the previous month never shows as 昨天.
        if (todayCalendar.get(Calendar.YEAR) != yesterdayCalendar.get(Calendar.YEAR)) {
            return formatDateMinute(date);
        }
        if (todayCalendar.get(Calendar.MONTH) != yesterdayCalendar.get(Calendar.MONTH)) {
            return formatDateShort(date);
        }

        // The difference is in calendar days within the same month and ignores the time of day.
        // For example, 23:59 on the 14th counts as 1 when today is the 15th.
        int diff = todayCalendar.get(Calendar.DAY_OF_MONTH)
                - yesterdayCalendar.get(Calendar.DAY_OF_MONTH);

        // 0 shows only HH:mm, 1 and 2 prefix 昨天 and 前天, and any other value falls back to MM-dd
        // HH:mm. That includes negative values from future dates.
        switch (diff) {
            case 0:
                return formatClock(date);
            case 1:
                return "昨天" + formatClock(date);
            case 2:
                return "前天" + formatClock(date);
            default:
                return formatDateShort(date);
        }
    }


    /*********************************数量**************************************/

    public static String formatWanFloat(float count) {
        // Only values strictly above 10000 are divided and get a w suffix. 12345 gives "1.23w",
        // and 10000 gives "10000.00".
        if (count > 10000) {
            return String.format(Locale.CHINA, "%.2fw", count / 10000);
        }
        return String.format(Locale.CHINA, "%.2f", count);
    }

    public static String formatWanDecimal(float count) {
        // Same threshold, divisor and output as formatWanFloat.
        if (count > 10000) {
            return String.format(Locale.CHINA, "%.2fw", count / 10000);
        }
        return String.format(Locale.CHINA, "%.2f", count);
    }

    /**
     * 距离,精确到0.1
     *
     * @param distance 公里
     */
    public static String formatDistance(float distance) {
        // Values strictly above 1 km print with one decimal, so 2.34 gives "2.3km". Values of 1 km
        // and below switch to whole metres: 0.25 gives "250m" and 1.0 gives "1000m".
        if (distance > 1) {
            return String.format(Locale.CHINA, "%.1fkm", distance);
        }
        return String.format(Locale.CHINA, "%.0fm", distance * 1000);
    }

    /**
     * 超过10万显示为xx.x万
     */
    public static String formatCountDetailed(long num) {
        // The threshold is strictly above 100000, but the divisor is 10000. So 123456 gives
        // "12.3万", while 100000 prints as "100000".
        if (num > 100000) {
            return String.format(Locale.CHINA, "%.1f万", num / 10000F);
        }
        return String.format(Locale.CHINA, "%d", num);
    }

    /**
     * 超过10万显示为xx.x万
     */
    public static String formatCountPlain(long num) {
        // Same threshold, divisor and one-decimal 万 output as formatCountDetailed.
        if (num > 100000) {
            return String.format(Locale.CHINA, "%.1f万", num / 10000F);
        }
        return String.format(Locale.CHINA, "%d", num);
    }

    /**
     * 超过10万显示为xx.x万
     */
    public static String formatCountShort(long num) {
        if (num > 100000) {
            return String.format(Locale.CHINA, "%.1f万", num / 10000F);
        }
        // String.valueOf gives the same digits as "%d" for a long, so the output matches the other
        // one-decimal count helpers.
        return String.valueOf(num);
    }

    /**
     * 超过10万显示为xx.xx万
     */
    public static String formatCountWan(long num) {
        // This one keeps two decimals, so 123456 gives "12.35万". The threshold is still strictly
        // above 100000.
        if (num > 100000) {
            return String.format(Locale.CHINA, "%.2f万", num / 10000F);
        }
        return String.valueOf(num);
    }

    /**
     * 超过10万显示为xx.x万
     */
    public static String formatCountCompact(long num) {
        // Same threshold, divisor and one-decimal 万 output as formatCountDetailed.
        if (num > 100000) {
            return String.format(Locale.CHINA, "%.1f万", num / 10000F);
        }
        return String.format(Locale.CHINA, "%d", num);
    }

    /**
     * 超过1000显示为999+
     */
    public static String formatCapped(long count) {
        // Only counts strictly above 1000 become "999+". Every other value, including 1000 and
        // negatives, prints as its plain number.
        if (count > 1000) {
            return "999+";
        } else if (count >= 100) {
            return String.valueOf(count);
        }
        return String.valueOf(count);
    }

    /**
     * #xx#
     */
    public static String wrapHashtag(String source) {
        // String concatenation turns a null source into "#null#".
        return "#" + source + "#";
    }

    /**
     * by xx
     */
    public static String formatAuthor(String author) {
        // A null author is printed as "by null" by %s.
        return String.format(Locale.CHINA, "by %s", author);
    }

    /**
     * 发起人
     */
    public static String formatOrganizer(String host) {
        return String.format(Locale.CHINA, "发起人: %s", host);
    }

    /**
     * 发起地点
     */
    public static String formatStartPlace(String place) {
        return String.format(Locale.CHINA, "发起地点: %s", place);
    }

    /**
     * xx/100人
     */
    public static String formatSignUp(int signUpNum, int capacity) {
        // (12, 100) gives "已报名: 12/100". The numbers are printed as passed, with no capping.
        return String.format(Locale.CHINA, "已报名: %d/%d", signUpNum, capacity);
    }

    /**
     * 参与人数
     */
    public static String formatJoinCount(int pos) {
        return String.format(Locale.CHINA, "参与人数: %d", pos);
    }

    /**
     * 活动里程
     */
    public static String formatRouteDistance(String distance) {
        // distance is inserted as given text, and the unit 公里 is always appended after it.
        return String.format(Locale.CHINA, "活动里程: %s公里", distance);
    }

    /**
     * xx人看过
     */
    public static String formatViewCount(long pos) {
        // Above 100000 the count shows two decimals of 万: 234567 gives "23.46万人看过".
        if (pos > 100000) {
            return String.format(Locale.CHINA, "%.2f万人看过", pos / 10000F);
        }
        return String.format(Locale.CHINA, "%d人看过", pos);
    }

    /**
     * 天数转换为xx天前/周前/个月前/年前
     */
    public static String formatTimeAgo(int secondsLeft) {
        // The thresholds treat the argument as a number of days, using integer division by 365, 31
        // and 7. So 400 gives "1年前", 62 gives "2个月前", 30 gives "4周前" and 6 gives "6天前".
        if (secondsLeft >= 365) {
            return String.format(Locale.CHINA, "%d年前", secondsLeft / 365);
        } else if (secondsLeft >= 31) {
            return String.format(Locale.CHINA, "%d个月前", secondsLeft / 31);
        } else if (secondsLeft >= 7) {
            return String.format(Locale.CHINA, "%d周前", secondsLeft / 7);
        }
        return String.format(Locale.CHINA, "%d天前", secondsLeft);
    }

    /**
     * xx人参与
     */
    public static String formatParticipantCount(long pos) {
        // Same two-decimal 万 rule as formatViewCount: 234567 gives "23.46万人参与".
        if (pos > 100000) {
            return String.format(Locale.CHINA, "%.2f万人参与", pos / 10000F);
        }
        return String.format(Locale.CHINA, "%d人参与", pos);
    }

    /**
     * xx粉丝 | xx
     */
    public static String formatFans(long fansCount, String extra) {
        StringBuilder builder = new StringBuilder();
        // Above 100000 the count shows one decimal of 万, so 150000 gives "15.0万".
        if (fansCount > 100000) {
            builder.append(String.format(Locale.CHINA, "%.1f万", fansCount / 10000F));
        } else {
            builder.append(String.format(Locale.CHINA, "%d", fansCount));
        }

        builder.append("粉丝");
        // The " | " separator and extra are added only for a non-empty extra. So (150000, null)
        // gives "15.0万粉丝".
        if (!TextUtils.isEmpty(extra)) {
            builder.append(" | ");
            builder.append(extra);
        }
        return builder.toString();
    }

}
