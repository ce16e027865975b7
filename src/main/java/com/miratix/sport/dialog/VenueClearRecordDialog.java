/*
 * Confirmation dialog that asks whether to clear a venue record and tells the hosting Context when
 * the user confirms. The host receives the callback only if it implements ClearRecordListener when
 * the dialog attaches. Either button closes the dialog.
 */
package com.miratix.sport.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDialog;
import com.miratix.sport.util.ScreenUtils;

public class VenueClearRecordDialog extends BaseDialog implements View.OnClickListener {
    private ClearRecordListener listener;

    public static VenueClearRecordDialog newInstance() {
        return new VenueClearRecordDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.venue_clear_record_dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ClearRecordListener) {
            listener = (ClearRecordListener) context;
        }
    }

    /**
     * Sizes the window once it exists. The background becomes transparent (color 0), so only the
     * layout's own shape shows. The width becomes 0.8 times the screen width from ScreenUtils,
     * truncated to an int; e.g., 1080 gives 864.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm notifies the listener when one is attached; every click, including cancel, then
        // dismisses.
        switch (v.getId()) {
            case R.id.tvConfirm:
                if (listener != null) {
                    listener.onClearConfirmed();
                }
                break;
            
            default:
                break;
        }
        dismiss();
    }

    @Override
    public void initView(View view) {
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    public interface ClearRecordListener {
        void onClearConfirmed();
    }
}
