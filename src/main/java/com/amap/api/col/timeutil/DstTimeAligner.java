package com.amap.api.col.timeutil;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间戳纠偏工具。
 *
 * 当 record 与 now 的绝对差距大于 {@code abDiffYear} 年时，保留 record 在当日内的时间部分，
 * 并把它对齐到 now 所在的日期上；若对齐结果与 now 相差至少 23 小时，
 * 则按小时（23 点向前移动 1 天，0 点向后移动 1 天）再做调整。
 */
public final class   DstTimeAligner {

  /**
   * 在 record 与 now 的绝对差距超过 {@code abDiffYear} 年时纠偏，否则原样返回 record。
   *
   * @param record      待纠偏的时间戳
   * @param now         参照时间戳
   * @param abDiffYear  判定阈值（年）；当 |record-now| &gt; abDiffYear 年时触发纠偏；非正数表示禁用纠偏
   * @return            纠偏后的时间戳；任意失败路径返回 {@code record} 原值
   */
  public static long alignTime(final long record, final long now, final int abDiffYear) {
    try {
      // The long cast keeps the product out of int range; a year counts as 365 days, so abDiffYear
      // 1 means 31,536,000,000 ms.
      if (abDiffYear > 0 && Math.abs(record - now) > (long) 60 * 60 * 24 * 365 * 1000 * abDiffYear) {
        // 差距超过阈值：保留当日内时间部分，对齐到 now 所在日期
        long recordDiffNow = record - truncateToDay(record);
        long aligned = truncateToDay(now) + recordDiffNow;
        long diff = Math.abs(aligned - now);
        // 跨日边界的进一步处理
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(aligned));
        int hourOfDay = instance.get(Calendar.HOUR_OF_DAY);
        // Aligned shares now's local date, so at 23:xx a gap of 23 hours or more means now is just
        // past midnight; one day earlier lands nearer.
        if (hourOfDay == 23
            && diff >= (long) 60 * 60 * 23 * 1000) {
          aligned = aligned - (long) 60 * 60 * 24 * 1000;
        }
        // Likewise at 0:xx now is late evening, so one day later lands nearer.
        if (hourOfDay == 0
            && diff >= (long) 60 * 60 * 23 * 1000) {
          aligned = aligned + (long) 60 * 60 * 24 * 1000;
        }
        return aligned;
      }
    } catch (Throwable th) {
      // 纠偏失败，使用原始时间
    }
    return record;
  }

  private static long truncateToDay(final long time) {
    // Midnight is taken in the default time zone.
    Calendar instance = Calendar.getInstance();
    instance.setTime(new Date(time));
    instance.set(Calendar.HOUR_OF_DAY, 0);
    instance.set(Calendar.MINUTE, 0);
    instance.set(Calendar.SECOND, 0);
    instance.set(Calendar.MILLISECOND, 0);
    return instance.getTimeInMillis();
  }
}
