/*
 * Shows a cancelable confirmation dialog with a cancel button and a confirm button. A confirm tap
 * is reported to the host Context when that Context implements ClearCacheListener. onAttach
 * captures the listener, and initView routes both buttons to onClick. onClick notifies only for
 * confirm and then dismisses on either tap. onStart, which runs after the view exists, makes the
 * window background transparent and sets the window to 80% of the screen width.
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

public class ClearCacheDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Set only in onAttach. It stays null when the host Context does not implement
     * ClearCacheListener, and then confirm simply closes the dialog with no callback.
     */
    private ClearCacheListener listener;

    public interface ClearCacheListener {
        void onClearCache();
    }

    public static ClearCacheDialog newInstance() {
        return new ClearCacheDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_clear_cache;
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
        if (context instanceof ClearCacheListener) {
            listener = (ClearCacheListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm id triggers the callback. Cancel has no case, so it reaches the shared
        // dismiss below.
        switch (v.getId()) {
            case R.id.dialog_confirm_text:
                if (listener != null) {
                    listener.onClearCache();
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
            // The product is truncated to int. For example, a 1080 px wide screen gives (int)
            // 864.0 = 864 px. Height is left as the window already has it.
            lp.width = (int) (0.8 * ScreenUtils.getScreenWidth(getContext()));
            window.setAttributes(lp);
        }
    }
}
