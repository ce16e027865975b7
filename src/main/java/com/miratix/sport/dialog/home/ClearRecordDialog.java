/*
 * Shows a confirm or cancel prompt and tells the host activity when the user confirms, through
 * ClearRecordCallback. onAttach takes the callback from the activity context, initView wires both
 * buttons to onClick, and onStart sizes the window. The listener is therefore set before any click
 * can arrive. Every click, confirm or cancel, ends by dismissing the dialog.
 */
package com.miratix.sport.dialog.home;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDialog;
import com.miratix.sport.util.ScreenUtils;

/**
 * 清除记录的弹出框
 */
public class ClearRecordDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Stays null unless the host activity implements ClearRecordCallback; in that case confirm
     * only closes the dialog.
     */
    private ClearRecordCallback listener;

    public static ClearRecordDialog newInstance() {
        return new ClearRecordDialog();
    }

    @Override
    public void initView(View v) {

        TextView tvCancel = v.findViewById(R.id.tv_cancel);
        TextView tvConfirm = v.findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ClearRecordCallback) {
            listener = (ClearRecordCallback) context;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.tv_cancel:
            default:
                break;
        }
        // Reached after both buttons, so cancel needs no branch of its own to close the dialog.
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // An alpha-zero color removes the window's default background, so only the layout's
            // own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 80% of the screen, truncated to int: a screen 1080 pixels wide gives
            // 864.
            params.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
            window.setAttributes(params);
        }
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_clear_record;
    }

    public interface ClearRecordCallback {
        void onConfirm();
    }

}
