/*
 * Works the same way as the dialog_running prompt, but inflates dialog_running_1 and reports
 * confirm through Running1Listener. onAttach takes the listener from the host Context when it
 * implements that interface, and initView sends both buttons to onClick. onClick calls onConfirm
 * only for the confirm id and then dismisses on any tap. onStart clears the window background and
 * sets the width to 80% of the screen.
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

public class RunningDialog1 extends BaseDialog implements View.OnClickListener {
    /**
     * Remains null unless the host Context implements Running1Listener. A null listener turns
     * confirm into a plain close.
     */
    private Running1Listener listener;

    public interface Running1Listener {
        void onConfirm();
    }

    public static RunningDialog1 newInstance() {
        return new RunningDialog1();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_running_1;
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
        if (context instanceof Running1Listener) {
            listener = (Running1Listener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Only confirm has a case. Cancel skips straight to the dismiss below.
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
            // 0.8 times the screen width, truncated. For example, 720 px gives 576 px.
            lp.width = (int) (0.8 * ScreenUtils.getScreenWidth(getContext()));
            window.setAttributes(lp);
        }
    }
}
