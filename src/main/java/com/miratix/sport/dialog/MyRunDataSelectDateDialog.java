package com.miratix.sport.dialog;

import java.util.Calendar;

/**
 * The date picker of the run data screen: the birthday wheels, ending today, since runs lie in the
 * past. The host Context gets the date as "yyyy-MM-dd" if it implements OnDateSelectedListener.
 */
public class MyRunDataSelectDateDialog extends BirthdayPickerDialog {

    public static MyRunDataSelectDateDialog newInstance() {
        MyRunDataSelectDateDialog dialog = new MyRunDataSelectDateDialog();
        dialog.setEndDate(Calendar.getInstance());
        return dialog;
    }

    public interface OnDateSelectedListener extends DateSelectListener {
    }
}
