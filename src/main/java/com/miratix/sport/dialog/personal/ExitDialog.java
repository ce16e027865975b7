/*
 * Asks the user to confirm leaving. A confirm tap is reported to the host Context when it
 * implements ExitListener. onAttach stores the listener, and initView sends both buttons to
 * onClick, which calls onExit only for confirm and dismisses after any tap. onStart clears the
 * window background and sets the width to 80% of the screen.
 */
package com.miratix.sport.dialog.personal;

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

public class ExitDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Null unless the host Context implements ExitListener. When it is null, confirm behaves like
     * cancel.
     */
    private ExitListener listener;

    public interface ExitListener {
        void onExit();
    }

    public static ExitDialog newInstance() {
        return new ExitDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exit;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void initView(View rootView) {
        TextView cancelText = rootView.findViewById(R.id.dialog_cancel_text);
        TextView confirmText = rootView.findViewById(R.id.dialog_confirm_text);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ExitListener) {
            listener = (ExitListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel matches no case and goes straight to dismiss. Confirm notifies first, so the
        // callback runs while the dialog is still showing.
        switch (v.getId()) {
            case R.id.dialog_confirm_text:
                if (listener != null) {
                    listener.onExit();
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
            // Width is 0.8 times the screen width, truncated. For example, 720 px gives 576 px.
            lp.width = (int) (0.8 * ScreenUtils.getScreenWidth(getContext()));
            window.setAttributes(lp);
        }
    }
}
