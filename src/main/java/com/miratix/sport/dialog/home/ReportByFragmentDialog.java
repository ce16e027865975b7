/*
 * Lists six preset report reasons. Clicking one sends the matching string resource text to the
 * parent fragment through ReportReasonFragmentCallback and then dismisses the dialog. onAttach
 * takes the listener from getParentFragment, so the dialog must be shown from a fragment that
 * implements the interface. initView registers the six reason views, and onClick maps each id to
 * its string before notifying.
 */
package com.miratix.sport.dialog.home;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDialog;
import com.miratix.sport.util.ScreenUtils;

/**
 * 举报选择举报原因的弹出框
 */
public class ReportByFragmentDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Assigned only from a parent fragment that implements ReportReasonFragmentCallback; otherwise
     * it stays null and clicks just dismiss.
     */
    private ReportReasonFragmentCallback listener;

    public static ReportByFragmentDialog newInstance() {
        return new ReportByFragmentDialog();
    }

    @Override
    public void initView(View v) {

        TextView tvReason1 = v.findViewById(R.id.tv_reason_1);
        TextView tvReason2 = v.findViewById(R.id.tv_reason_2);
        TextView tvReason3 = v.findViewById(R.id.tv_reason_3);
        TextView tvReason4 = v.findViewById(R.id.tv_reason_4);
        TextView tvReason5 = v.findViewById(R.id.tv_reason_5);
        TextView tvReason6 = v.findViewById(R.id.tv_reason_6);

        tvReason1.setOnClickListener(this);
        tvReason2.setOnClickListener(this);
        tvReason3.setOnClickListener(this);
        tvReason4.setOnClickListener(this);
        tvReason5.setOnClickListener(this);
        tvReason6.setOnClickListener(this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An activity host is never consulted; with no parent fragment this returns early and
        // leaves listener null.
        Fragment parent = getParentFragment();
        if (parent == null) {
            return;
        }
        if (parent instanceof ReportReasonFragmentCallback) {
            listener = (ReportReasonFragmentCallback) parent;
        }
    }

    @Override
    public void onClick(View v) {
        // Null unless one of the six cases matches. Only those six views are registered in
        // initView, so a real click always sets a reason.
        String reason = null;
        switch (v.getId()) {
            case R.id.tv_reason_1:
                // tv_reason_N maps to report_reason_N. Any new reason needs a matching case, a
                // view registration and a string resource.
                reason = context.getString(R.string.report_reason_1);
                break;
            case R.id.tv_reason_2:
                reason = context.getString(R.string.report_reason_2);
                break;
            case R.id.tv_reason_3:
                reason = context.getString(R.string.report_reason_3);
                break;
            case R.id.tv_reason_4:
                reason = context.getString(R.string.report_reason_4);
                break;
            case R.id.tv_reason_5:
                reason = context.getString(R.string.report_reason_5);
                break;
            case R.id.tv_reason_6:
                reason = context.getString(R.string.report_reason_6);
                break;
            default:
                break;
        }
        // The listener call and the dismiss both come after the switch, so every click delivers
        // its reason first and then closes.
        if (listener != null) {
            listener.onReportReasonSelected(reason);
        }
        dismiss();

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams params = window.getAttributes();
            // 80% of the screen width, truncated to int: a screen 1440 pixels wide gives 1152.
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
        return R.layout.dialog_report_reason;
    }

    public interface ReportReasonFragmentCallback {
        void onReportReasonSelected(String reason);
    }

}
