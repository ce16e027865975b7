/*
 * Collects a free-text report reason and hands it to the parent fragment through
 * ReportSubmitFragmentCallback. initView keeps the EditText so that onClick can read it. onAttach
 * takes the listener from getParentFragment instead of the activity, so the dialog must be shown
 * from a fragment that implements the interface. Submit does not dismiss; only cancel closes the
 * dialog from code.
 */
package com.miratix.sport.dialog.home;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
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
public class OtherReportByFragmentDialog extends BaseDialog implements View.OnClickListener {

    private ReportSubmitFragmentCallback listener;
    /**
     * Set in initView and read when submit is clicked, so the view must be built before any click.
     * It may hold an empty entry.
     */
    private EditText etReason;

    public static OtherReportByFragmentDialog newInstance() {
        return new OtherReportByFragmentDialog();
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
        // Returns with listener still null when there is no parent fragment, and also when the
        // parent does not implement the callback. In either case submit does nothing.
        Fragment parent = getParentFragment();
        if (parent == null) {
            return;
        }
        if (parent instanceof ReportSubmitFragmentCallback) {
            listener = (ReportSubmitFragmentCallback) parent;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                if (listener != null) {
                    // Read at click time, so the callback gets the text as it stands then; an
                    // untouched field gives an empty string.
                    String reason = etReason.getText().toString();
                    listener.onReportSubmitted(reason);
                }
                break;
            case R.id.tv_cancel:
                // Cancel is the only path to dismiss here; a submit leaves the dialog showing.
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
            params.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
            // 80% of the screen width, truncated to int: a screen 1080 pixels wide gives 864.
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

    public interface ReportSubmitFragmentCallback {
        void onReportSubmitted(String reason);
    }

}
