/*
 * Asks the user to confirm or decline and forwards the answer to the hosting Activity through
 * WriteExternalStorageListener, then closes. The listener comes from the context in onAttach,
 * initView binds both buttons to onClick, and onStart sizes a transparent window to 80% of the
 * screen width.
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

public class ApplyWriteExternalStorageDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Left null if the Activity does not implement WriteExternalStorageListener; clicks then only
     * dismiss.
     */
    private WriteExternalStorageListener listener;

    public interface WriteExternalStorageListener {
        /**
         * The suffix 3 keeps these callbacks separate from the other permission dialogs' onConfirm
         * and onConfirm2, so a single Activity can implement all three listeners.
         */
        void onConfirm3();
        void onCancel3();
    }

    public static ApplyWriteExternalStorageDialog newInstance() {
        return new ApplyWriteExternalStorageDialog();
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

        if (context instanceof WriteExternalStorageListener) {
            listener = (WriteExternalStorageListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm: {
                if (listener != null) {
                    listener.onConfirm3();
                }
                break;
            }
            case R.id.tv_cancel: {
                if (listener != null) {
                    listener.onCancel3();
                }
                break;
            }
        }

        // Reached after either case, so both buttons close the dialog once the callback is done.
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // For example, a screen 1440 pixels wide gives 1152.
            windowParams.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
            window.setAttributes(windowParams);
        }
    }

    @Override
    public boolean isCancelable() {
        // Fixed false, unlike the picker, follow and reply dialogs.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_apply_write_external_storage;
    }
}
