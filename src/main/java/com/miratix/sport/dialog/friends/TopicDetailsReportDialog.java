/*
 * Lists six report reasons for a topic and sends the chosen reason's localized text to the host
 * activity. The listener comes from the attaching context in onAttach, initView wires each reason
 * row to onClick, and onClick resolves the clicked id to a string resource, informs the listener,
 * then dismisses. onStart sets a transparent window background and a width tied to the screen.
 */
package com.miratix.sport.dialog.friends;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDialog;
import com.miratix.sport.util.ScreenUtils;

public class TopicDetailsReportDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Non-null only after onAttach finds the interface on the host context; otherwise taps close
     * the dialog with no callback.
     */
    private TopicDetailsReportListener listener;

    public static TopicDetailsReportDialog newInstance() {
        return new TopicDetailsReportDialog();
    }

    @Override
    public void initView(View view) {
        // None of these lookups is null-checked, so dialog_report must contain all six ids.
        TextView tvSpam = view.findViewById(R.id.dialog_report_spam);
        TextView tvDefamation = view.findViewById(R.id.dialog_report_defamation);
        TextView tvPornography = view.findViewById(R.id.dialog_report_pornography);
        TextView tvIllegal = view.findViewById(R.id.dialog_report_illegal);
        TextView tvRumor = view.findViewById(R.id.dialog_report_rumor);
        TextView tvCopyright = view.findViewById(R.id.dialog_report_copyright);

        tvSpam.setOnClickListener(this);
        tvDefamation.setOnClickListener(this);
        tvPornography.setOnClickListener(this);
        tvIllegal.setOnClickListener(this);
        tvRumor.setOnClickListener(this);
        tvCopyright.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TopicDetailsReportListener) {
            listener = (TopicDetailsReportListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        String report = null;
        // Each id picks one string resource; anything else leaves report null, which the listener
        // still receives.
        switch (v.getId()) {
            case R.id.dialog_report_spam:
                report = context.getString(R.string.report_spam);
                break;
            case R.id.dialog_report_defamation:
                report = context.getString(R.string.report_defamation);
                break;
            case R.id.dialog_report_pornography:
                report = context.getString(R.string.report_pornography);
                break;
            case R.id.dialog_report_illegal:
                report = context.getString(R.string.report_illegal);
                break;
            case R.id.dialog_report_rumor:
                report = context.getString(R.string.report_rumor);
                break;
            case R.id.dialog_report_copyright:
                report = context.getString(R.string.report_copyright);
                break;
            default:
                report = null;
                break;
        }
        if (listener != null) {
            listener.onReportSelected(report);
        }
        // Always runs after the optional callback, so every tap closes the dialog.
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // Zero alpha makes the window background transparent.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // Sets the width to 80% of the ScreenUtils.getScreenWidth value, truncated; 1440 gives
            // 1152.
            p.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
            dialogWindow.setAttributes(p);
        }
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_report;
    }

    /**
     * Implemented by the host activity; reason may be null when an unmatched id was clicked.
     */
    public interface TopicDetailsReportListener {
        void onReportSelected(String reason);
    }
}
