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
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks the hour and minute a run ends, after its start. The end is the first such time after the
 * start, so a time earlier in the day than the start falls on the next day. It is reported as
 * "yyyy-MM-dd HH:mm:ss" text, the format of StartTimePickerDialog.
 */
public class EndTimePickerDialog extends BaseDownInDialog implements View.OnClickListener {

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private WheelView hourWheel, minuteWheel;
    private OnEndTimeSelectedListener listener;

    /**
     * The run's start; the wheels open one hour after it unless an earlier end is given.
     */
    private Calendar start = Calendar.getInstance();
    private Calendar initial;

    public static EndTimePickerDialog newInstance() {
        return new EndTimePickerDialog();
    }

    /**
     * The start time the end must follow. Call before showing; unparseable text keeps now.
     */
    public void setInitialDateTime(String startTime) {
        Calendar calendar = parse(startTime);
        if (calendar != null) {
            start = calendar;
        }
    }

    /**
     * A previous end, to open the wheels on; null or empty opens one hour after the start.
     */
    public void setInitialTime(String endTime) {
        initial = parse(endTime);
    }

    private Calendar parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(time));
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void initView(View view) {
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvConfirm = view.findViewById(R.id.tvSave);
        hourWheel = view.findViewById(R.id.hourWheelView);
        minuteWheel = view.findViewById(R.id.minuteWheelView);

        hourWheel.setCyclic(false);
        minuteWheel.setCyclic(false);
        hourWheel.setDividerType(WheelView.DividerType.FILL);
        minuteWheel.setDividerType(WheelView.DividerType.FILL);
        hourWheel.setTextSize(14);
        minuteWheel.setTextSize(14);
        // The index is the value: 0 to 23 and 0 to 59.
        hourWheel.setAdapter(new BirthdayPickerDialog.WheelNumberAdapter(0, 23));
        minuteWheel.setAdapter(new BirthdayPickerDialog.WheelNumberAdapter(0, 59));

        Calendar shown = initial;
        if (shown == null) {
            shown = (Calendar) start.clone();
            shown.add(Calendar.HOUR_OF_DAY, 1);
        }
        hourWheel.setCurrentItem(shown.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setCurrentItem(shown.get(Calendar.MINUTE));

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnEndTimeSelectedListener) {
            listener = (OnEndTimeSelectedListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSave && listener != null) {
            listener.onEndTimeSelected(formatSelectedTime());
        }
        dismiss();
    }

    private String formatSelectedTime() {
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
        end.set(Calendar.MINUTE, minuteWheel.getCurrentItem());
        end.set(Calendar.SECOND, 0);
        if (!end.after(start)) {
            end.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dateFormat.format(end.getTime());
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wheel_end_time_picker_layout;
    }

    public interface OnEndTimeSelectedListener {
        void onEndTimeSelected(String endTime);
    }
}
