/*
 * Lets the user pick a start date and time from five wheels, limited to the days from tomorrow
 * through seven days from now, and reports it as a "yyyy-MM-dd HH:mm:ss" string. setDefaultTime
 * may be called before the view is built to preselect a time. initView then computes the range,
 * raises a default earlier than tomorrow to tomorrow, and fills the wheels. The year and month
 * listeners rebuild the month and day adapters so that only days inside the range and inside the
 * real month length appear, while selectedYear and selectedMonth track the current choice. On
 * save, formatSelectedTime maps wheel indices back to calendar values.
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

public class StartTimePickerDialog extends BaseDownInDialog implements View.OnClickListener {

    /**
     * All five wheels are assigned in initView; the helper methods below assume that has already
     * run.
     */
    private WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;
    private TimeSelectListener listener;
    
    
    /**
     * Inclusive date range filled by initDateRange; months are Calendar's 0-based indices, where 0
     * is January.
     */
    private int startYear, startMonth, startDay;
    private int endYear, endMonth, endDay;
    
    /**
     * 0-based year and month currently chosen, kept in step by the wheel listeners so the day
     * wheel can be rebuilt for the right month.
     */
    private int selectedYear;
    private int selectedMonth;
    
    public static StartTimePickerDialog newInstance() {
        return new StartTimePickerDialog();
    }
    
    /**
     * Returns a new Calendar for now moved one day ahead; Calendar.add rolls over month and year
     * ends.
     */
    private Calendar getTomorrowCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    /**
     * The range starts one day ahead and ends seven days ahead of now, so it spans eight calendar
     * days and may cross a month or year boundary; e.g., when tomorrow is the 28th of a 31-day
     * month, the range ends on the 3rd of the next month.
     */
    private void initDateRange() {
        // 获取明天和七天后的日期
        Calendar currentDate = Calendar.getInstance();
        currentDate.add(Calendar.DATE, 1);
        Calendar futureDate = Calendar.getInstance();
        futureDate.add(Calendar.DATE, 7);

        // 设置时间范围
        startYear = currentDate.get(Calendar.YEAR);
        startMonth = currentDate.get(Calendar.MONTH);
        startDay = currentDate.get(Calendar.DAY_OF_MONTH);

        endYear = futureDate.get(Calendar.YEAR);
        endMonth = futureDate.get(Calendar.MONTH);
        endDay = futureDate.get(Calendar.DAY_OF_MONTH);
    }
    
    
    /**
     * Same pattern that formatSelectedTime produces, so a string it reported can be passed back to
     * setDefaultTime.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * The defaults point at tomorrow at 00:00 until setDefaultTime overrides them.
     */
    private int defaultYear = getTomorrowCalendar().get(Calendar.YEAR);
    private int defaultMonth = getTomorrowCalendar().get(Calendar.MONTH);
    private int defaultDay = getTomorrowCalendar().get(Calendar.DAY_OF_MONTH);
    private int defaultHour = 0;
    private int defaultMinute = 0;
    
    /**
     * Parses the string and copies its fields into the defaults. A null or empty string, or one
     * that fails to parse, leaves the previous defaults unchanged because parse throws before any
     * field is assigned. Call this before initView, which is where the defaults reach the wheels.
     */
    public void setDefaultTime(String defaultTime) {
        if (!TextUtils.isEmpty(defaultTime)) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateFormat.parse(defaultTime));
                defaultYear = calendar.get(Calendar.YEAR);
                defaultMonth = calendar.get(Calendar.MONTH);
                defaultDay = calendar.get(Calendar.DAY_OF_MONTH);
                defaultHour = calendar.get(Calendar.HOUR_OF_DAY);
                defaultMinute = calendar.get(Calendar.MINUTE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
    
    private void setWheelsNotCyclic() {
        yearWheel.setCyclic(false);
        monthWheel.setCyclic(false);
        dayWheel.setCyclic(false);
        hourWheel.setCyclic(false);
        minuteWheel.setCyclic(false);
    }

    private void setWheelDividers() {
        yearWheel.setDividerType(WheelView.DividerType.FILL);
        monthWheel.setDividerType(WheelView.DividerType.FILL);
        dayWheel.setDividerType(WheelView.DividerType.FILL);
        hourWheel.setDividerType(WheelView.DividerType.FILL);
        minuteWheel.setDividerType(WheelView.DividerType.FILL);
    }

    private void setWheelTextSizes() {
        float selectedTextSize = 14;
        yearWheel.setTextSize(selectedTextSize);
        monthWheel.setTextSize(selectedTextSize);
        dayWheel.setTextSize(selectedTextSize);
        hourWheel.setTextSize(selectedTextSize);
        minuteWheel.setTextSize(selectedTextSize);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wheel_start_time_picker_layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TimeSelectListener) {
            listener = (TimeSelectListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the save button gets a click listener, so a handled click reports the formatted
        // time, if a listener is attached, and then closes the dialog.
        switch (v.getId()) {
            case R.id.tvSave:
                if (listener != null) {
                    listener.onTimeSelected(formatSelectedTime());
                }
                break;
        }
        dismiss();
    }

    @Override
    public void initView(View view) {
        TextView tvConfirm = view.findViewById(R.id.tvSave);

        yearWheel = view.findViewById(R.id.yearWheelView);
        monthWheel = view.findViewById(R.id.monthWheelView);
        dayWheel = view.findViewById(R.id.dayWheelView);
        hourWheel = view.findViewById(R.id.hourWheelView);
        minuteWheel = view.findViewById(R.id.minuteWheelView);

        setWheelsNotCyclic();
        setWheelDividers();
        setWheelTextSizes();
        initDateRange();
        // Compares dates as one integer, year*10000 + month*100 + day, which orders correctly
        // because the month (0–11) and the day (1–31) each fit in two digits; e.g., month 2, day 9
        // of year Y gives Y*10000 + 209. A default before tomorrow is replaced by tomorrow.
        if (defaultYear * 10000 + defaultMonth * 100 + defaultDay
            < startYear * 10000 + startMonth * 100 + startDay) {
            defaultYear = startYear;
            defaultMonth = startMonth;
            defaultDay = startDay;
        }
        setupWheels(defaultYear, defaultMonth, defaultDay, defaultHour, defaultMinute);

        tvConfirm.setOnClickListener(this);
    }
    
    /**
     * Fills every wheel from the given defaults and installs the year and month listeners. Wheel
     * items are offsets. The year wheel starts at startYear. The month wheel starts at startMonth
     * only in the start year and at January otherwise. The day wheel starts at startDay only in
     * the start month and at 1 otherwise.
     */
    private void setupWheels(int defaultYear, int defaultMonth, int defaultDay, int defaultHour, int defaultMinute) {

        // 1-based month numbers as strings, matched against String.valueOf(month + 1) to pick a
        // length of 31 or 30 days; a month in neither list is February.
        String[] month31 = {"1", "3", "5", "7", "8", "10", "12"};
        String[] month30 = {"4", "6", "9", "11"};
        List<String> monthList31 = Arrays.asList(month31);
        List<String> monthList30 = Arrays.asList(month30);
        
        selectedYear = defaultYear;
        selectedMonth = defaultMonth;

        yearWheel.setAdapter(new NumberRangeAdapter(startYear, endYear));
        yearWheel.setCurrentItem(defaultYear - startYear);

        // The month wheel shows 1-based numbers. Its index plus startMonth in the start year, or
        // plus 0 in later years, gives the 0-based Calendar month.
        if (startYear == endYear) {
            monthWheel.setAdapter(new NumberRangeAdapter(startMonth + 1, endMonth + 1));
            monthWheel.setCurrentItem(defaultMonth - startMonth);
        } else if (defaultYear == startYear) {
            monthWheel.setAdapter(new NumberRangeAdapter(startMonth + 1, 12));
            monthWheel.setCurrentItem(defaultMonth - startMonth);
        } else if (defaultYear == endYear) {
            monthWheel.setAdapter(new NumberRangeAdapter(1, endMonth + 1));
            monthWheel.setCurrentItem(defaultMonth);
        } else {
            monthWheel.setAdapter(new NumberRangeAdapter(1, 12));
            monthWheel.setCurrentItem(defaultMonth);
        }

        // When the whole range lies in one month, the day wheel covers exactly startDay..endDay;
        // e.g., 5..12 gives eight items.
        if (startYear == endYear && startMonth == endMonth) {
            dayWheel.setAdapter(new NumberRangeAdapter(startDay, endDay));
            dayWheel.setCurrentItem(defaultDay - startDay);
        } else if (defaultYear == startYear && defaultMonth == startMonth) {
            // 如果选中的月份在monthList31中
            if (monthList31.contains(String.valueOf(defaultMonth + 1))) {
                dayWheel.setAdapter(new NumberRangeAdapter(startDay, 31));
            } // 如果选中的月份在monthList30中
            else if (monthList30.contains(String.valueOf(defaultMonth + 1))) {
                dayWheel.setAdapter(new NumberRangeAdapter(startDay, 30));
            } // 如果选中的是2月
            else {
                // 如果选中的年是闰年
                if (((defaultYear % 4 == 0) && (defaultYear % 100 != 0)) || (defaultYear % 400 == 0)) {
                    // Under the Gregorian rule applied here, 2000 is a leap year and 1900 is not.
                    dayWheel.setAdapter(new NumberRangeAdapter(startDay, 29));
                } // 如果选中的年不是闰年
                else {
                    dayWheel.setAdapter(new NumberRangeAdapter(startDay, 28));
                }
            }
            // In the start month the first item is startDay, so the index is the offset from it.
            dayWheel.setCurrentItem(defaultDay - startDay);
        } else if (defaultYear == endYear && defaultMonth == endMonth) {
            // This is the end month of a range that crosses months: days run from 1 to endDay, so
            // the index is day - 1.
            dayWheel.setAdapter(new BirthdayPickerDialog.WheelNumberAdapter(1, endDay));
            dayWheel.setCurrentItem(defaultDay - 1);
        } else {
            // 如果选中的月份在monthList31中
            if (monthList31.contains(String.valueOf(defaultMonth + 1))) {
                dayWheel.setAdapter(new BirthdayPickerDialog.WheelNumberAdapter(1, 31));
            } // 如果选中的月份在monthList30中
            else if (monthList30.contains(String.valueOf(defaultMonth + 1))) {
                dayWheel.setAdapter(new BirthdayPickerDialog.WheelNumberAdapter(1, 30));
            } // 如果选中的是2月
            else {
                // 如果选中的年是闰年
                if (((defaultYear % 4 == 0) && (defaultYear % 100 != 0)) || (defaultYear % 400 == 0)) {
                    dayWheel.setAdapter(new NumberRangeAdapter(1, 29));
                } // 如果选中的年不是闰年
                else {
                    dayWheel.setAdapter(new NumberRangeAdapter(1, 28));
                }
            }
            
            dayWheel.setCurrentItem(defaultDay - 1);
        }

        // Hour and minute wheels start at 0, so each index equals its value.
        hourWheel.setAdapter(new NumberRangeAdapter(0, 23));
        hourWheel.setCurrentItem(defaultHour);
        minuteWheel.setAdapter(new NumberRangeAdapter(0, 59));
        minuteWheel.setCurrentItem(defaultMinute);

        // 切换年份时重建月份范围，并按新的年月刷新日期范围
        yearWheel.setOnItemSelectedListener(index -> {
            // The year wheel starts at startYear, so the index is an offset. Each branch below
            // rebuilds the month adapter for the new year, clamps the old month index to the new
            // item count, derives selectedMonth and rebuilds the day bounds.
            selectedYear = startYear + index;
            int oldMonth = monthWheel.getCurrentItem();

            if (startYear == endYear) {
                monthWheel.setAdapter(new NumberRangeAdapter(startMonth + 1, endMonth + 1));
                // An index past the end of the new month list moves to the last item; e.g., index
                // 3 with 2 items becomes 1.
                if (oldMonth > monthWheel.getAdapter().getItemsCount() - 1) {
                    oldMonth = monthWheel.getAdapter().getItemsCount() - 1;
                    monthWheel.setCurrentItem(oldMonth);
                }
                // In the start year, month item 0 is startMonth.
                selectedMonth = monthWheel.getCurrentItem() + startMonth;
                if (startMonth == endMonth) {
                    updateDayAdapter(selectedYear, selectedMonth, startDay, endDay, monthList31, monthList30);
                    
                } else if (selectedMonth == startMonth) {
                    // 31 is only an upper bound; updateDayAdapter lowers it to the real month
                    // length.
                    updateDayAdapter(selectedYear, selectedMonth, startDay, 31, monthList31, monthList30);
                    
                } else if (selectedMonth == endMonth) {
                    updateDayAdapter(selectedYear, selectedMonth, 1, endDay, monthList31, monthList30);
                    
                } else {
                    updateDayAdapter(selectedYear, selectedMonth, 1, 31, monthList31, monthList30);
                    
                }
            } else {
                if (selectedYear == startYear) {
                    monthWheel.setAdapter(new NumberRangeAdapter(startMonth + 1, 12));
                    if (oldMonth > monthWheel.getAdapter().getItemsCount() - 1) {
                        oldMonth = monthWheel.getAdapter().getItemsCount() - 1;
                        monthWheel.setCurrentItem(oldMonth);
                    }
                    selectedMonth = monthWheel.getCurrentItem() + startMonth;
                    if (selectedMonth == startMonth) {
                        updateDayAdapter(selectedYear, selectedMonth, startDay, 31, monthList31, monthList30);
                    } else {
                        updateDayAdapter(selectedYear, selectedMonth, 1, 31, monthList31, monthList30);
                    }
                } else if (selectedYear == endYear) {
                    monthWheel.setAdapter(new NumberRangeAdapter(1, endMonth + 1));
                    if (oldMonth > monthWheel.getAdapter().getItemsCount() - 1) {
                        oldMonth = monthWheel.getAdapter().getItemsCount() - 1;
                        monthWheel.setCurrentItem(oldMonth);
                    }
                    // In the end year the month wheel starts at January, so the index is already
                    // the 0-based month.
                    selectedMonth = monthWheel.getCurrentItem();
                    if (selectedMonth == endMonth) {
                        updateDayAdapter(selectedYear, selectedMonth, 1, endDay, monthList31, monthList30);
                    } else {
                        updateDayAdapter(selectedYear, selectedMonth, 1, 31, monthList31, monthList30);
                    }
                } else {
                    monthWheel.setAdapter(new NumberRangeAdapter(1, 12));
                    int currentMonth = monthWheel.getCurrentItem();
                    updateDayAdapter(selectedYear,
                        currentMonth, 1, 31, monthList31, monthList30);
                }
            }

        });
        
        // Maps the month index back to a 0-based month using selectedYear, then picks the day
        // bounds. startDay applies only in the start month and endDay only in the end month; other
        // months get 1..31, trimmed to the month's length.
        monthWheel.setOnItemSelectedListener(index -> {
            if (selectedYear == startYear) {
                selectedMonth = index + startMonth;
            } else {
                selectedMonth = index;
            }

            if (startYear == endYear) {
                if (selectedMonth == startMonth) {
                    // When the range lies in a single month, both bounds apply to the same month.
                    updateDayAdapter(selectedYear, selectedMonth, startDay, startMonth == endMonth ? endDay : 31, monthList31, monthList30);
                } else if (selectedMonth == endMonth) {
                    updateDayAdapter(selectedYear, selectedMonth, 1, endDay, monthList31, monthList30);
                } else {
                    updateDayAdapter(selectedYear, selectedMonth, 1, 31, monthList31, monthList30);
                }
            } else {
                if (selectedYear == startYear) {
                    if (selectedMonth == startMonth) {
                        updateDayAdapter(selectedYear, selectedMonth, startDay, 31, monthList31, monthList30);
                    } else {
                        updateDayAdapter(selectedYear, selectedMonth, 1, 31, monthList31, monthList30);
                    }
                } else if (selectedYear == endYear) {
                    if (selectedMonth == endMonth) {
                        updateDayAdapter(selectedYear, selectedMonth, 1, endDay, monthList31, monthList30);
                    } else {
                        updateDayAdapter(selectedYear, selectedMonth, 1, 31, monthList31, monthList30);
                    }
                } else {
                    updateDayAdapter(selectedYear, selectedMonth, 1, 31, monthList31, monthList30);
                }
            }

        });
        
    }

    /**
     * Rebuilds the day wheel for the given month with days start..end, lowering end to the month's
     * length (31, 30, 29 or 28) but never raising it. The previous index is kept if it still fits;
     * otherwise it moves to the last day. E.g., with start 1, index 30 (day 31) in a 30-day month
     * becomes 29 (day 30).
     */
    private void updateDayAdapter(int selectedYear,
                                  int selectedMonth,
                                  int start, int end,
                                  List<String> monthList31, List<String> monthList30) {
        int oldSelectedDay = dayWheel.getCurrentItem();
        // 如果选中的月份在monthList31中
        if (monthList31.contains(String.valueOf(selectedMonth + 1))) {
            if (end > 31) {
                end = 31;
            }
            dayWheel.setAdapter(new NumberRangeAdapter(start, end));
        } // 如果选中的月份在monthList30中
        else if (monthList30.contains(String.valueOf(selectedMonth + 1))) {
            if (end > 30) {
                end = 30;
            }
            dayWheel.setAdapter(new NumberRangeAdapter(start, end));
        } // 如果选中的是2月
        else {
            // 如果选中的年是闰年
            if (((selectedYear % 4 == 0) && (selectedYear % 100 != 0)) || (selectedYear % 400 == 0)) {
                if (end > 29) {
                    end = 29;
                }
                dayWheel.setAdapter(new BirthdayPickerDialog.WheelNumberAdapter(start, end));
            } // 如果选中的年不是闰年
            else {
                if (end > 28) {
                    end = 28;
                }
                dayWheel.setAdapter(new BirthdayPickerDialog.WheelNumberAdapter(start, end));
            }
        }

        if (oldSelectedDay > dayWheel.getAdapter().getItemsCount() - 1) {
            oldSelectedDay = dayWheel.getAdapter().getItemsCount() - 1;
            dayWheel.setCurrentItem(oldSelectedDay);
        }
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * Wheel adapter for the inclusive integer range given to the constructor; e.g., (28, 31)
     * yields four items, 28 through 31. Items are Integers, and an index outside the range yields
     * 0.
     */
    static class NumberRangeAdapter implements com.contrarywind.adapter.WheelAdapter {

        private int minValue;
        private int maxValue;

        NumberRangeAdapter(int startYear, int endYear) {
            this.minValue = startYear;
            this.maxValue = endYear;
        }

        @Override
        public int getItemsCount() {
            return this.maxValue - this.minValue + 1;
        }

        @Override
        public Object getItem(int i) {
            if (i >= 0 && i < getItemsCount()) {
                return this.minValue + i;
            }
            return 0;
        }
    }

    /**
     * Converts wheel indices back to values using the same offsets the wheels were built with. It
     * then zero-pads month, day, hour and minute to two digits and fixes the seconds at 00. The
     * day offset is startDay only in the start year and start month; e.g., with start day 28, day
     * index 2 gives day 30.
     */
    private String formatSelectedTime() {
        StringBuilder selectTime = new StringBuilder();
        int currentYear = yearWheel.getCurrentItem() + startYear;
        int currentMonth = (currentYear == startYear) ? monthWheel.getCurrentItem() + startMonth :
            monthWheel.getCurrentItem();
        // Calendar months are 0-based and the output is 1-based, which is why the check below
        // compares against startMonth + 1.
        currentMonth = currentMonth + 1;
        int currentDay = (currentYear == startYear && currentMonth == startMonth + 1) ?
            dayWheel.getCurrentItem() + startDay : dayWheel.getCurrentItem() + 1;

        int currentHour = hourWheel.getCurrentItem();
        int currentMinute = minuteWheel.getCurrentItem();
        selectTime
            .append(currentYear).append("-")
            .append(currentMonth >= 10 ? currentMonth : "0" + currentMonth).append("-")
            .append(currentDay >= 10 ? currentDay : "0" + currentDay).append(" ")
            .append(currentHour >= 10 ? currentHour : "0" + currentHour).append(":")
            .append(currentMinute >= 10 ? currentMinute : "0" + currentMinute).append(":")
            .append("00");
        return selectTime.toString();
    }

    public interface TimeSelectListener {
        void onTimeSelected(String selectTime);
    }
}
