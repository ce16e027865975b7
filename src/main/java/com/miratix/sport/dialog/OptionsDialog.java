package com.miratix.sport.dialog;

import android.view.View;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

/**
 * A bottom dialog of options above a cancel button (tv_cancel). A tap on an option hands its
 * position in getOptionIds to onOptionChosen; every tap closes the dialog.
 */
public abstract class OptionsDialog extends BaseDownInDialog implements View.OnClickListener {

    protected abstract int[] getOptionIds();

    protected abstract void onOptionChosen(int position);

    @Override
    public void initView(View view) {
        for (int id : getOptionIds()) {
            view.findViewById(id).setOnClickListener(this);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int[] ids = getOptionIds();
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == v.getId()) {
                onOptionChosen(i);
            }
        }
        dismiss();
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
