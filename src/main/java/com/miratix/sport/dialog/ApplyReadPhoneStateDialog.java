/*
 * Shows a non-cancelable confirm-or-cancel dialog and passes the choice to the hosting Activity
 * through ReadPhoneStateListener before closing. onAttach takes the listener from the context,
 * initView connects both buttons to onClick, and onStart sets a transparent window 80% of the
 * screen wide.
 */
package com.miratix.sport.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDialog;
import com.miratix.sport.util.ScreenUtils;

public class ApplyReadPhoneStateDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Null when the Activity does not implement ReadPhoneStateListener, so taps then just close
     * the dialog.
     */
    private ReadPhoneStateListener listener;

    public interface ReadPhoneStateListener {
        /**
         * Because of the numbered names, these methods stay distinct from the other permission
         * dialogs' listener methods, so one Activity that implements several listeners can tell
         * the callbacks apart.
         */
        void onConfirm2();
        void onCancel2();
    }

    public static ApplyReadPhoneStateDialog newInstance() {
        return new ApplyReadPhoneStateDialog();
    }

    @Override
    public void initView(View view) {
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_confirm);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ReadPhoneStateListener) {
            listener = (ReadPhoneStateListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm: {
                if (listener != null) {
                    listener.onConfirm2();
                }
                break;
            }
            case R.id.tv_cancel: {
                if (listener != null) {
                    listener.onCancel2();
                }
                break;
            }
        }

        // Runs for both buttons after any callback, so the dialog always closes on a tap.
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // For example, a screen 720 pixels wide gives 576.
            windowParams.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
            window.setAttributes(windowParams);
        }
    }

    @Override
    public boolean isCancelable() {
        // Returns false, unlike the picker, follow and reply dialogs.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_apply_read_phone_state;
    }
}
