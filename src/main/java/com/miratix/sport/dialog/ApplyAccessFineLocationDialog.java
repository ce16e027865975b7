/*
 * Shows a non-cancelable confirmation dialog whose two buttons report the user's choice to the
 * hosting Activity through AccessFineLocationListener and then close it. onAttach picks up the
 * listener from the context, initView wires both buttons to onClick, and onStart gives the window
 * a transparent background and sets its width to 80% of the screen.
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

public class ApplyAccessFineLocationDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Stays null unless the attaching context implements the interface; in that case the buttons
     * only dismiss.
     */
    private AccessFineLocationListener listener;

    public interface AccessFineLocationListener {
        void onConfirm();
        void onCancel();
    }

    public static ApplyAccessFineLocationDialog newInstance() {
        return new ApplyAccessFineLocationDialog();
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

        // Only the Activity context is checked, so a parent fragment that implements the listener
        // is not picked up.
        if (context instanceof AccessFineLocationListener) {
            listener = (AccessFineLocationListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm: {
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            }
            case R.id.tv_cancel: {
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            }
        }

        // Runs after either branch, so the dialog closes whichever button was tapped, and only
        // after the callback has returned.
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // For example, a screen 1080 pixels wide gives 864; the cast drops any fraction.
            windowParams.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
            window.setAttributes(windowParams);
        }
    }

    @Override
    public boolean isCancelable() {
        // Fixed at false, while the picker, follow and reply dialogs return true.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_apply_fine_location;
    }
}
