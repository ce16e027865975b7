package com.miratix.sport.dialog;

import android.content.Context;

import com.miratix.sport.R;

/**
 * Bottom choice of where a run starts: the current position or a position marked on the map. The
 * host Context gets the choice if it implements OnRunTypeListener; cancel only closes.
 */
public class RunTypePickerDialog extends OptionsDialog {

    private OnRunTypeListener listener;

    public static RunTypePickerDialog newInstance() {
        return new RunTypePickerDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnRunTypeListener) {
            listener = (OnRunTypeListener) context;
        }
    }

    @Override
    protected int[] getOptionIds() {
        return new int[]{R.id.tv_current_position, R.id.tv_mark_position};
    }

    @Override
    protected void onOptionChosen(int position) {
        if (listener == null) {
            return;
        }
        if (position == 0) {
            listener.onCurrentPositionChosen();
        } else {
            listener.onMarkPositionChosen();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_run_type_picker;
    }

    public interface OnRunTypeListener {
        void onCurrentPositionChosen();

        void onMarkPositionChosen();
    }
}
