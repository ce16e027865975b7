/*
 * Centered dialog that collects a free-text report reason for a screen hosted by an Activity.
 * initView keeps the text field, and onAttach takes the host Activity as the listener. Submit
 * hands the typed text to that listener without closing the dialog, while cancel just closes it.
 * onStart widens the window to 80% of the screen over a transparent background.
 */
package com.miratix.sport.dialog.friends;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDialog;
import com.miratix.sport.util.ScreenUtils;

public class OtherReportByActivityDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Assigned in initView and read on submit. It holds the view that the reason text is taken
     * from.
     */
    private EditText reasonInput;
    /**
     * Null unless the host Activity implements OtherReportByActivityListener. Submit then does
     * nothing at all.
     */
    private OtherReportByActivityListener listener;

    public interface OtherReportByActivityListener {
        public void onReportSubmit(String reason);
    }

    public static OtherReportByActivityDialog newInstance() {
        return new OtherReportByActivityDialog();
    }

    @Override
    public void initView(View view) {
        reasonInput = (EditText) view.findViewById(R.id.reason_input);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the Activity context is checked, never a parent fragment.
        if (context instanceof  OtherReportByActivityListener) {
            this.listener = (OtherReportByActivityListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            // Submit does not call dismiss(), so the dialog stays open after onReportSubmit. The
            // text is passed as typed, without trimming, and may be an empty string.
            case R.id.tv_submit:
                if (listener != null) {
                    String reason = reasonInput.getText().toString();
                    listener.onReportSubmit(reason);
                }
                break;
        }
    }

    /**
     * Runs each time the dialog becomes visible, so the width is applied again on every start.
     * Example: getScreenWidth returning 1080 gives 1080 * 0.8 = 864.0, cast to 864. With 1079 the
     * result is 863.2, truncated to 863.
     */
    @Override
    public void onStart() {
        super.onStart();

        // 弹窗的宽
        Window window = getDialog().getWindow();
        if (window != null) {
            // The transparent window background lets only the layout's own background show behind
            // the dialog content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
            window.setAttributes(params);
        }

    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * Same layout as OtherReportByFragmentDialog, which uses the ids reason_input, tv_cancel and
     * tv_submit in the same way.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_report_other_reason;
    }
}
