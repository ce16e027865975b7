/*
 * Centered dialog for entering a free-text report reason, used when the host is a fragment.
 * onAttach takes the parent fragment as the listener, and initView keeps the reason field. Submit
 * sends that field's text to the listener and leaves the dialog open, while cancel closes it.
 * onStart sizes the window to 80% of the screen width on a transparent background.
 */
package com.miratix.sport.dialog.friends;

import android.content.Context;
import android.graphics.Color;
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

public class OtherReportByFragmentDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set in initView; submit reads its current text from here.
     */
    private EditText reasonInput;
    /**
     * Null unless the dialog is a child of a fragment implementing OtherReportByFragmentListener.
     * Without it, submit is a no-op.
     */
    private OtherReportByFragmentListener listener;

    public interface OtherReportByFragmentListener {
        public void onReportSubmit(String reason);
    }

    public static OtherReportByFragmentDialog newInstance() {
        return new OtherReportByFragmentDialog();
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
        // getParentFragment is non-null only when the dialog was added through a fragment's child
        // fragment manager. An Activity implementing the interface is not used.
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof  OtherReportByFragmentListener) {
            this.listener = (OtherReportByFragmentListener) fragment;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            // The reason is read only when a listener exists. It is passed untrimmed and may be
            // empty, and the dialog is not dismissed here.
            case R.id.tv_submit:
                if (listener != null) {
                    String reason = reasonInput.getText().toString();
                    listener.onReportSubmit(reason);
                }
                break;
        }
    }

    /**
     * Reapplied on every onStart. Example: a 720-pixel screen width gives 720 * 0.8 = 576.0, so
     * params.width becomes 576. Fractions are dropped by the int cast.
     */
    @Override
    public void onStart() {
        super.onStart();

        // 弹窗的宽
        Window window = getDialog().getWindow();
        if (window != null) {
            // The window's own background is made transparent so that only the inflated layout's
            // background is drawn.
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
     * Shared with OtherReportByActivityDialog; reason_input, tv_cancel and tv_submit must stay in
     * it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_report_other_reason;
    }
}
