/*
 * Shows a cancelable confirm-or-cancel prompt from dialog_running and reports confirm to the host
 * Context through RunningListener. onAttach keeps the listener only if the Context implements it,
 * and initView routes both buttons to onClick. onClick calls onConfirm for confirm only and then
 * dismisses on either tap. onStart makes the window transparent and 80% of the screen wide.
 */
package com.miratix.sport.dialog.running;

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

public class RunningDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Stays null when the host Context lacks RunningListener. Confirm then closes the dialog
     * without notifying anyone.
     */
    private RunningListener listener;

    public interface RunningListener {
        void onConfirm();
    }

    public static RunningDialog newInstance() {
        return new RunningDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_running;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void initView(View rootView) {
        TextView confirmText = rootView.findViewById(R.id.running_confirm_text);
        TextView cancelText = rootView.findViewById(R.id.running_cancel_text);
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RunningListener) {
            listener = (RunningListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // The cancel id has no case and reaches dismiss directly. Confirm notifies before the
        // dialog closes.
        switch (v.getId()) {
            case R.id.running_confirm_text:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is the screen width scaled by 0.8 and truncated. For example, 1080 px gives
            // 864 px.
            lp.width = (int) (0.8 * ScreenUtils.getScreenWidth(getContext()));
            window.setAttributes(lp);
        }
    }
}
