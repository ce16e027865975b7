/*
 * Bottom sheet with a single report action for an Activity-hosted screen. On attach the host
 * Activity is taken as the listener. tv_report calls onReport with no arguments and tv_cancel just
 * closes, and both paths end in dismiss().
 */
package com.miratix.sport.dialog.friends;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

public class DynamicDetailsReportDialog extends BaseDownInDialog implements View.OnClickListener {

    /**
     * Null when the host Activity lacks DynamicDetailsReportListener; a report click then does
     * nothing but close the sheet.
     */
    private DynamicDetailsReportListener listener;

    public interface DynamicDetailsReportListener {
        public void onReport();
    }

    public static DynamicDetailsReportDialog newInstance() {
        return new DynamicDetailsReportDialog();
    }

    @Override
    public void initView(View view) {
        TextView tvReport = (TextView) view.findViewById(R.id.tv_report);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvReport.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * The listener comes from the Activity context, not getParentFragment, so a parent fragment
     * that implements the interface is never used.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof DynamicDetailsReportListener) {
            this.listener = (DynamicDetailsReportListener) context;
        }
    }

    /**
     * The callback runs before dismiss(), while the dialog is still attached.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_report){
            if (listener != null) {
                listener.onReport();
            }
        }
        dismiss();
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * dialog_report must contain tv_report and tv_cancel, or initView throws NullPointerException
     * on setOnClickListener.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_report;
    }
}
