/*
 * Presents a cancelable choice between retrying and giving up, and forwards each button to the
 * host Context when it implements RetryListener. onAttach stores the listener, and initView routes
 * both buttons to onClick. onClick never calls dismiss, so the dialog stays visible after either
 * callback until it is dismissed elsewhere or cancelled by the user. onStart clears the window
 * background and sets the window to 80% of the screen width.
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

public class RetryDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Null when the host Context does not implement RetryListener. In that case both buttons do
     * nothing at all.
     */
    private RetryListener listener;

    public interface RetryListener {
        void onGiveUp();

        void onRetry();
    }

    public static RetryDialog newInstance() {
        return new RetryDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_retry;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void initView(View rootView) {
        TextView retryText = rootView.findViewById(R.id.retry_text);
        TextView giveUpText = rootView.findViewById(R.id.give_up_text);
        retryText.setOnClickListener(this);
        giveUpText.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RetryListener) {
            listener = (RetryListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Each id maps to exactly one callback. Neither branch closes the dialog.
        switch (v.getId()) {
            case R.id.retry_text:
                if (listener != null) {
                    listener.onRetry();
                }
                break;
            case R.id.give_up_text:
                if (listener != null) {
                    listener.onGiveUp();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // 0.8 times the screen width, truncated to int. For example, 1440 px gives 1152 px.
            lp.width = (int) (0.8 * ScreenUtils.getScreenWidth(getContext()));
            window.setAttributes(lp);
        }
    }
}
