/*
 * Collects a free-text report reason and hands it to the host activity through
 * ReportSubmitCallback. initView keeps the EditText in a field so that onClick can read it later.
 * onAttach takes the listener from the activity context. Submit leaves the dialog open, and cancel
 * is the only branch that calls dismiss.
 */
package com.miratix.sport.dialog.home;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDialog;
import com.miratix.sport.util.ScreenUtils;

/**
 * 选择其他理由举报的弹出框
 */
public class OtherReportByActivityDialog extends BaseDialog implements View.OnClickListener {

    private ReportSubmitCallback listener;
    /**
     * Assigned in initView and read on submit, so initView must run before any click. It holds
     * whatever the user typed, which may be nothing.
     */
    private EditText etReason;

    public static OtherReportByActivityDialog newInstance() {
        return new OtherReportByActivityDialog();
    }

    @Override
    public void initView(View v) {

        etReason = v.findViewById(R.id.et_reason);

        TextView tvCancel = v.findViewById(R.id.tv_cancel);
        TextView tvSubmit = v.findViewById(R.id.tv_submit);

        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ReportSubmitCallback) {
            listener = (ReportSubmitCallback) context;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                if (listener != null) {
                    // The text is read only when a listener exists; an untouched field gives an
                    // empty string, not null.
                    String reason = etReason.getText().toString();
                    listener.onReportSubmitted(reason);
                }
                break;
            case R.id.tv_cancel:
                // The only branch that closes the dialog; after a submit the dialog stays on
                // screen.
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams params = window.getAttributes();
            // 80% of the screen width, truncated: a screen 1440 pixels wide gives 1152.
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
        return R.layout.dialog_report_other;
    }

    public interface ReportSubmitCallback {
        void onReportSubmitted(String reason);
    }

}
