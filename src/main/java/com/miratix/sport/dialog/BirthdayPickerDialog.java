/*
 * Lets the user pick a year, month and day on three wheels limited by an optional range, and
 * reports the choice to the hosting Activity as a zero-padded yyyy-MM-dd string. initView first
 * narrows the default 1900-01-01 to 2100-12-31 bounds from the range Calendars. resetWheels then
 * builds the wheel adapters around the current date and installs listeners that rebuild the month
 * and day wheels whenever a higher wheel moves. Months are held 0-based, as Calendar gives them,
 * while the wheels show 1 to 12. setCurrentDate and setEndDate take effect only if called before
 * the view is built.
 */
package com.miratix.sport.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 生日选择器弹框
 */
public class BirthdayPickerDialog extends BaseDownInDialog implements View.OnClickListener {

    //日期格式化器
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    //开始时间
    private Calendar startDate;
    //结束时间
    private Calendar endDate;

    //年份选择器
    private WheelView yearWheel;
    //月份选择器
    private WheelView monthWheel;
    //天数选择器
    private WheelView dayWheel;

    //当前年份
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    //月份从0开始
    //当前月份
    private int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
    //当前日期
    private int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    //最早年份,默认为1900年
    private int minYear = 1900;
    //最早月份,默认为1月
    private int minMonth = 0;
    //最早日期,默认为1日
    private int minDay = 1;

    //最晚年份,默认为2100年
    private int maxYear = 2100;
    //最晚月份,默认为12月
    private int maxMonth = 11;
    //最晚日期,默认为31日
    private int maxDay = 31;

    //当前选中年份
    private int selectedYear;
    //当前选中月份
    private int selectedMonth;

    /**
     * Set in onAttach only when the Activity implements DateSelectListener; otherwise confirming
     * only dismisses.
     */
    private DateSelectListener listener;

    /**
     * 选择器不循环滚动
     */
    private void setWheelsNonCyclic() {
        // The wheels stop at their first and last items instead of wrapping around, so scrolling
        // cannot pass the ends of the range.
        yearWheel.setCyclic(false);
        monthWheel.setCyclic(false);
        dayWheel.setCyclic(false);
    }

    /**
     * 设置选择器分割线
     */
    private void setWheelDividerFill() {
        yearWheel.setDividerType(WheelView.DividerType.FILL);
        monthWheel.setDividerType(WheelView.DividerType.FILL);
        dayWheel.setDividerType(WheelView.DividerType.FILL);
    }

    /**
     * 设置选择器文字大小
     */
    private void setWheelTextSize() {
        yearWheel.setTextSize(14f);
        monthWheel.setTextSize(14f);
        dayWheel.setTextSize(14f);
    }

    /**
     * 获取选中的日期
     * @return 拼接好的日期
     */
    private String getSelectedDate() {
        StringBuilder builder = new StringBuilder();

        // Year index 0 is minYear, so the year is the index plus minYear.
        int year = yearWheel.getCurrentItem() + minYear;
        // Only in the first year does the month wheel start at minMonth+1, so the index is offset
        // by minMonth; in every other year the wheel starts at January and the index already is
        // the 0-based month.
        int month = (year == minYear) ? monthWheel.getCurrentItem() + minMonth :
                monthWheel.getCurrentItem();
        // Converts the 0-based month to the 1-based value written to the string.
        month += 1;
        // The day wheel starts at minDay only in the first month of the first year. Example: a
        // start of 2000-03-15 gives minMonth 2 and minDay 15. With year index 0, month index 0
        // makes month 3, and day index 4 then gives 19; month index 1 makes April, and day index 4
        // gives 5.
        int day = (year == minYear) && (month == minMonth + 1) ? dayWheel.getCurrentItem() +
                minDay : dayWheel.getCurrentItem() + 1;

        // Pads single-digit months and days with a leading zero, e.g. 2000-04-05.
        return builder.append(year).append("-").append((month >= 10) ? month : "0" + month)
                .append("-").append((day >= 10) ? day : "0" + day).toString();
    }

    /**
     * 获取实例
     * @return Instance
     */
    public static BirthdayPickerDialog newInstance() {
        return new BirthdayPickerDialog();
    }

    /**
     * 初始化日期范围
     */
    private void initDateRange() {
        // Only the year, month and day of the Calendars are read; with neither Calendar set, the
        // bounds stay at 1900-01-01 and 2100-12-31.
        if (startDate != null && endDate != null) {//日期区域设置了开始日期和结束日期
            // This is checked when initView runs, so a reversed range throws when the view is
            // built, not when the dates are set.
            if (startDate.getTimeInMillis() > endDate.getTimeInMillis()) {
                //开始日期不能晚于结束日期
                throw new IllegalArgumentException("startDate can't be later than endDate");
            } else {
                //设置了正确的日期区间
                //开始日期
                int startYear = startDate.get(Calendar.YEAR);
                int startMonth = startDate.get(Calendar.MONTH);
                int startDay = startDate.get(Calendar.DAY_OF_MONTH);
                // A start year before 1900 is ignored and the default start is kept; likewise an
                // end year after 2100 is ignored below.
                if (startYear >= minYear) {
                    minYear = startYear;
                    minMonth = startMonth;
                    minDay = startDay;
                }
                //结束日期
                int endYear = endDate.get(Calendar.YEAR);
                int endMonth = endDate.get(Calendar.MONTH);
                int endDay = endDate.get(Calendar.DAY_OF_MONTH);
                if (endYear <= maxYear) {
                    maxYear = endYear;
                    maxMonth = endMonth;
                    maxDay = endDay;
                }
            }
        } else if (startDate != null) {
            //只设置了开始日期,没设置结束日期
            int startYear = startDate.get(Calendar.YEAR);
            int startMonth = startDate.get(Calendar.MONTH);
            int startDay = startDate.get(Calendar.DAY_OF_MONTH);
            // Same year guard as in the two-sided case.
            if (startYear >= minYear) {
                minYear = startYear;
                minMonth = startMonth;
                minDay = startDay;
            }
        } else if (endDate != null) {
            //只设置了结束日期,没设置开始日期
            //结束日期
            int endYear = endDate.get(Calendar.YEAR);
            int endMonth = endDate.get(Calendar.MONTH);
            int endDay = endDate.get(Calendar.DAY_OF_MONTH);
            if (endYear <= maxYear) {
                maxYear = endYear;
                maxMonth = endMonth;
                maxDay = endDay;
            }
        }
    }

    /**
     * 设置当前日期
     * @param currentDate 当前日期
     */
    public void setCurrentDate(String currentDate) {
        // Null or empty input keeps today's date; an unparsable string is printed and also leaves
        // the date unchanged, since the exception is thrown before any field is assigned.
        if (!TextUtils.isEmpty(currentDate)) {
            try {
                Calendar cd = Calendar.getInstance();
                // SimpleDateFormat is lenient by default, so out-of-range fields roll over, e.g.
                // 2020-13-01 becomes 2021-01-01.
                cd.setTime(dateFormat.parse(currentDate));
                currentYear = cd.get(Calendar.YEAR);
                currentMonth = cd.get(Calendar.MONTH);
                currentDay = cd.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView(View view) {
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_complete);

        yearWheel = view.findViewById(R.id.wheel_year);
        monthWheel = view.findViewById(R.id.wheel_month);
        dayWheel = view.findViewById(R.id.wheel_day);

        setWheelsNonCyclic();
        setWheelDividerFill();
        setWheelTextSize();
        // Must run before resetWheels, which builds every adapter from the min and max fields this
        // call narrows.
        initDateRange();
        resetWheels(currentYear, currentMonth, currentDay);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof DateSelectListener) {
            listener = (DateSelectListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_complete: {
                if (listener != null) {
                    listener.onDateSelected(getSelectedDate());
                }
                break;
            }
            case R.id.tv_cancel: {
                break;
            }
        }

        dismiss();
    }

    /**
     * 重新设置所有的滚轮
     * @param year 年
     * @param month 月
     * @param day 日
     */
    private void resetWheels(int year, int month, int day) {
        //大月
        String[] longMonthsArray = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        //小月
        String[] shortMonthsArray = new String[]{"4", "6", "9", "11"};
        // Month lengths are looked up by the 1-based month number as a string; February is in
        // neither list and is settled by the leap-year test.
        List<String> longMonths = Arrays.asList(longMonthsArray);
        List<String> shortMonths = Arrays.asList(shortMonthsArray);

        // Seeds the state that the wheel listeners read before any scrolling happens.
        selectedYear = year;
        selectedMonth = month;

        //先初始化年份数组
        yearWheel.setAdapter(new WheelNumberAdapter(minYear, maxYear));
        // For example, minYear 1900 and year 1995 select index 95.
        yearWheel.setCurrentItem(year - minYear);

        //设置初始月份
        if (minYear == maxYear) {
            //开始日期和截至日期在同一年内
            monthWheel.setAdapter(new WheelNumberAdapter(minMonth + 1, maxMonth + 1));
            // Index 0 of this list is minMonth, so the index is the month minus minMonth.
            monthWheel.setCurrentItem(month - minMonth);
        } else if (year == minYear) {
            //最小年份
            monthWheel.setAdapter(new WheelNumberAdapter(minMonth + 1, 12));
            monthWheel.setCurrentItem(month - minMonth);
        } else if (year == maxYear) {
            //最大年份
            monthWheel.setAdapter(new WheelNumberAdapter(1, maxMonth + 1));
            // This list starts at January, so index 0 is month 0 and the 0-based month is the
            // index itself.
            monthWheel.setCurrentItem(month);
        } else {
            //中间年份,则显示1-12个月
            monthWheel.setAdapter(new WheelNumberAdapter(1, 12));
            monthWheel.setCurrentItem(month);
        }

        //设置初始天数
        if (minYear == maxYear && minMonth == maxMonth) {
            //开始日期和截至日期在同一年的同一月
            dayWheel.setAdapter(new WheelNumberAdapter(minDay, maxDay));
            // Same-month range: the wheel runs from minDay to maxDay, and index 0 is minDay.
            dayWheel.setCurrentItem(day - minDay);
        } else if (year == minYear && month == minMonth) {
            //开始月
            if (longMonths.contains(String.valueOf(month + 1))) {//判断是否为大月
                dayWheel.setAdapter(new WheelNumberAdapter(minDay, 31));
            } else if (shortMonths.contains(String.valueOf(month + 1))) {//判断是否为小月
                dayWheel.setAdapter(new WheelNumberAdapter(minDay, 30));
            } else {
                // Gregorian rule: 2000 is a leap year (divisible by 400); 1900 is not (divisible
                // by 100 but not by 400).
                if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                    //闰年
                    dayWheel.setAdapter(new WheelNumberAdapter(minDay, 29));
                } else {
                    dayWheel.setAdapter(new WheelNumberAdapter(minDay, 28));
                }
            }
            dayWheel.setCurrentItem(day - minDay);
        } else if (year == maxYear && month == maxMonth) {
            //结束月
            dayWheel.setAdapter(new WheelNumberAdapter(1, maxDay));
            // The end month is cut at maxDay with no month-length check; maxDay comes from a real
            // Calendar or defaults to 31 for December, so it fits the month.
            dayWheel.setCurrentItem(day - 1);
        } else {
            //判断是否为大月
            if (longMonths.contains(String.valueOf(month + 1))) {
                dayWheel.setAdapter(new WheelNumberAdapter(1, 31));
            }
            //判断是否为小月
            else if (shortMonths.contains(String.valueOf(month + 1))) {
                dayWheel.setAdapter(new WheelNumberAdapter(1, 30));
            } else {
                if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                    //闰年
                    dayWheel.setAdapter(new WheelNumberAdapter(1, 29));
                } else {
                    dayWheel.setAdapter(new WheelNumberAdapter(1, 28));
                }
            }
            // The index is the day minus one because this wheel starts at 1.
            dayWheel.setCurrentItem(day - 1);
        }

        //设置年份改变时的监听器
        yearWheel.setOnItemSelectedListener(index -> {
            //根据选择的下标计算当年的值
            selectedYear = index + minYear;
            // Holds the month index from before the rebuild, so the same position can be kept or
            // clamped to the new list.
            int selectADayHere = monthWheel.getCurrentItem();
            //设置开始日期和截至日期并且在同一年内
            if (minYear == maxYear) {
                // In a same-year range the month list never changes, but the day wheel is still
                // rebuilt because February's length depends on the year.
                monthWheel.setAdapter(new WheelNumberAdapter(minMonth + 1, maxMonth + 1));

                // If the old index lies past the end of the new list, it moves to the last month.
                if (selectADayHere > monthWheel.getAdapter().getItemsCount() - 1) {
                    selectADayHere = monthWheel.getAdapter().getItemsCount() - 1;
                    monthWheel.setCurrentItem(selectADayHere);
                }
                // Converts back to a 0-based month by adding minMonth, since the list starts
                // there.
                selectedMonth = monthWheel.getCurrentItem() + minMonth;
                //设置了开始日期和截至日期并且在同一年的同一月
                if (minMonth == maxMonth) {
                    // Same-month range: days are limited to minDay through maxDay.
                    updateDayWheel(selectedYear, selectedMonth, minDay, maxDay, longMonths, shortMonths);
                } else {
                    //设置了开始日期和截至日期并且在同一年不同月
                    if (selectedMonth == minMonth) {
                        // 31 is only an upper cap; updateDayWheel cuts it to the month's real
                        // length.
                        updateDayWheel(selectedYear, selectedMonth, minDay, 31, longMonths, shortMonths);
                    } else if (selectedMonth == maxMonth) {
                        updateDayWheel(selectedYear, selectedMonth, 1, maxDay, longMonths, shortMonths);
                    } else {
                        updateDayWheel(selectedYear, selectedMonth, 1, 31, longMonths, shortMonths);
                    }
                }
            } else {
                //如果年份相等,表明是最小年
                if (selectedYear == minYear) {
                    monthWheel.setAdapter(new WheelNumberAdapter(minMonth + 1, 12));

                    // E.g. with a range starting 2000-03-15, scrolling from December of 2001
                    // (index 11) to 2000 gives a March-to-December list of 10 items. The index is
                    // clamped to 9, and selectedMonth becomes 9 + 2 = 11, still December.
                    if (selectADayHere > monthWheel.getAdapter().getItemsCount() - 1) {
                        selectADayHere = monthWheel.getAdapter().getItemsCount() - 1;
                        monthWheel.setCurrentItem(selectADayHere);
                    }
                    selectedMonth = monthWheel.getCurrentItem() + minMonth;
                    if (selectedMonth == minMonth) {
                        //最小月,初始天数则为minDay
                        updateDayWheel(selectedYear, selectedMonth, minDay, 31, longMonths, shortMonths);
                    } else {
                        //不是最小月,初始月份则默认为1号
                        updateDayWheel(selectedYear, selectedMonth, 1, 31, longMonths, shortMonths);
                    }
                } else if (selectedYear == maxYear) {
                    //如果年份相等,表明是最大年
                    monthWheel.setAdapter(new WheelNumberAdapter(1, maxMonth + 1));

                    if (selectADayHere > monthWheel.getAdapter().getItemsCount() - 1) {
                        selectADayHere = monthWheel.getAdapter().getItemsCount() - 1;
                        monthWheel.setCurrentItem(selectADayHere);
                    }
                    // In the last year the list starts at January, so the index is the 0-based
                    // month.
                    selectedMonth = monthWheel.getCurrentItem();
                    if (selectedMonth == maxMonth) {
                        //最大月,天数可以为1-当前maxDay
                        updateDayWheel(selectedYear, selectedMonth, 1, maxDay, longMonths, shortMonths);
                    } else {
                        //不是最大月,天数默认为1-31
                        updateDayWheel(selectedYear, selectedMonth, 1, 31, longMonths, shortMonths);
                    }
                } else {
                    //间接年,月份为1-12,默认日期为1-31
                    monthWheel.setAdapter(new WheelNumberAdapter(1, 12));
                    // Middle year: the list runs from January to December, so the index is passed
                    // straight on as the 0-based month.
                    int selectADayHereInVain = monthWheel.getCurrentItem();
                    updateDayWheel(selectedYear, selectADayHereInVain, 1, 31, longMonths, shortMonths);
                }
            }
        });

        //设置月份改变时的监听器
        monthWheel.setOnItemSelectedListener(index -> {
            //先判断当前是否为minYear
            if (selectedYear == minYear) {
                //根据选择的下标计算当月的值
                selectedMonth = index + minYear - minYear + minMonth;
            } else {
                // In the first year the list starts at minMonth, so the index is offset by it (the
                // minYear terms above cancel out); in any other year index 0 is January.
                selectedMonth = index;
            }
            //设置开始日期和截至日期并且在同一年内
            if (minYear == maxYear) {
                //开始月
                if (selectedMonth == minMonth) {
                    // Same-year range: the first and last months get the range's day limits, and
                    // the months between get a full month.
                    updateDayWheel(selectedYear, selectedMonth, minDay, 31, longMonths, shortMonths);
                } else if (selectedMonth == maxMonth) {
                    //结束月
                    updateDayWheel(selectedYear, selectedMonth, 1, maxDay, longMonths, shortMonths);
                } else {
                    updateDayWheel(selectedYear, selectedMonth, 1, 31, longMonths, shortMonths);
                }
            } else {
                if (selectedYear == minYear) {
                    if (selectedMonth == minMonth) {
                        //开始年的开始月
                        updateDayWheel(selectedYear, selectedMonth, minDay, 31, longMonths, shortMonths);
                    } else {
                        //开始年的其他月
                        updateDayWheel(selectedYear, selectedMonth, 1, 31, longMonths, shortMonths);
                    }
                } else if (selectedYear == maxYear) {
                    if (selectedMonth == maxMonth) {
                        //结束年的结束月
                        updateDayWheel(selectedYear, selectedMonth, 1, maxDay, longMonths, shortMonths);
                    } else {
                        //结束年的其他月
                        updateDayWheel(selectedYear, selectedMonth, 1, 31, longMonths, shortMonths);
                    }
                } else {
                    // Middle year: every month runs from day 1 to its full length.
                    updateDayWheel(selectedYear, selectedMonth, 1, 31, longMonths, shortMonths);
                }
            }
        });
    }

    /**
     * Rebuilds the day wheel for one month. The selectedYear and selectedMonth parameters shadow
     * the fields, and startDate and endDate here are day numbers, not the range Calendars. endDate
     * is capped at the month's length, e.g. month 1 (February) of 2023 with endDate 31 gives days
     * 1 to 28.
     */
    private void updateDayWheel(int selectedYear, int selectedMonth, int startDate, int endDate,
                                List<String> longMonths, List<String> shortMonths) {
        int selectADayHere = dayWheel.getCurrentItem();

        //判断是否为大月
        if (longMonths.contains(String.valueOf(selectedMonth + 1))) {
            int day = endDate <= 31 ? endDate : 31;
            dayWheel.setAdapter(new WheelNumberAdapter(startDate, day));
        }
        //判断是否为小月
        else if (shortMonths.contains(String.valueOf(selectedMonth + 1))) {
            int day = endDate <= 30 ? endDate : 30;
            dayWheel.setAdapter(new WheelNumberAdapter(startDate, day));
        } else {
            if (((selectedYear % 4 == 0) && (selectedYear % 100 != 0)) || (selectedYear % 400 == 0)) {
                //闰年
                int day = endDate <= 29 ? endDate : 29;
                dayWheel.setAdapter(new WheelNumberAdapter(startDate, day));
            } else {
                int day = endDate <= 28 ? endDate : 28;
                dayWheel.setAdapter(new WheelNumberAdapter(startDate, day));
            }
        }

        // The old index is kept if it still fits; otherwise it moves to the last day. For example,
        // the 31st of January (index 30) scrolled to April, which has 30 items, lands on index 29,
        // the 30th.
        if (selectADayHere > dayWheel.getAdapter().getItemsCount() - 1) {
            selectADayHere = dayWheel.getAdapter().getItemsCount() - 1;
            dayWheel.setCurrentItem(selectADayHere);
        }
    }

    /**
     * 设置结束时间
     * @param endDate 结束时间
     */
    public void setEndDate(Calendar endDate) {
        // Only the year, month and day of this Calendar are used, and an end year after 2100 is
        // ignored.
        this.endDate = endDate;
    }

    @Override
    public boolean isCancelable() {
        // Returns true, unlike the three permission dialogs.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_birthday_picker;
    }

    //年月日选择器适配器
    static class WheelNumberAdapter implements com.contrarywind.adapter.WheelAdapter {
        //最小值
        private int minValue;
        //最大值
        private int maxValue;

        /**
         * 构造年月日选择器适配器
         * @param minValue 最小值
         * @param maxValue 最大值
         */
        WheelNumberAdapter(int minValue, int maxValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        @Override
        public int getItemsCount() {
            // The range is inclusive, so (1, 12) gives 12 items and (15, 31) gives 17.
            return maxValue - minValue + 1;
        }

        @Override
        public Object getItem(int index) {
            if (index >= 0 && index < getItemsCount()) {
                // Index 0 maps to minValue, so index 11 of (1, 12) is 12.
                return minValue + index;
            }
            // Out-of-range indexes yield 0 instead of throwing.
            return 0;
        }
    }

    //日期选择回调接口
    public interface DateSelectListener {
        /**
         * Receives the date as yyyy-MM-dd, with the month and day zero-padded.
         */
        void onDateSelected(String selectedDate);
    }
}
