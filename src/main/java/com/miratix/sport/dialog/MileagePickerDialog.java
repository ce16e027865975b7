/*
 * A bottom dialog with one wheel of kilometre values. The wheel's index equals the value minus
 * MIN_MILEAGE. initView turns the preset selectedMileage into an index, and onClick turns the
 * chosen index back into kilometres for the listener captured in onAttach. Either button closes
 * the dialog, and since isCancelable returns true, back and outside taps close it too.
 */
package com.miratix.sport.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

/**
 * Bottom wheel of whole kilometres, MIN_MILEAGE to MAX_MILEAGE. The host Context gets the chosen
 * value if it implements OnMileageSelectedListener.
 */
public class MileagePickerDialog extends BaseDownInDialog implements View.OnClickListener {

    private static final int MIN_MILEAGE = 1;
    private static final int MAX_MILEAGE = 100;

    private WheelView wheelView;
    private OnMileageSelectedListener listener;
    /**
     * Read only while the view is built; 0 (none chosen yet) opens on the first value.
     */
    private int selectedMileage;

    public static MileagePickerDialog newInstance() {
        return new MileagePickerDialog();
    }

    public void setSelectedMileage(int selectedMileage) {
        this.selectedMileage = selectedMileage;
    }

    @Override
    public void initView(View view) {
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvConfirm = view.findViewById(R.id.tvSave);

        wheelView = view.findViewById(R.id.wheelView);
        wheelView.setCyclic(false);
        wheelView.setDividerType(WheelView.DividerType.FILL);
        wheelView.setTextSize(14);
        wheelView.setAdapter(new BirthdayPickerDialog.WheelNumberAdapter(MIN_MILEAGE, MAX_MILEAGE));
        // Turns the preset into an index: 30 gives 29. A preset of 0, or anything below 1, is
        // clamped to index 0, which is 1 km.
        wheelView.setCurrentItem(Math.max(selectedMileage - MIN_MILEAGE, 0));

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves listener null, so Save then only
        // closes the dialog.
        if (context instanceof OnMileageSelectedListener) {
            listener = (OnMileageSelectedListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSave && listener != null) {
            // Turns the index back into kilometres: index 29 gives 30.
            listener.onMileageSelected(wheelView.getCurrentItem() + MIN_MILEAGE);
        }
        dismiss();
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wheel_mileage_picker_layout;
    }

    public interface OnMileageSelectedListener {
        void onMileageSelected(int mileage);
    }
}
