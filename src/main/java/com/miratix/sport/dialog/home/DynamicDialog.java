/*
 * Presents actions for one dynamic item and reports the clicked action to the parent fragment
 * through DynamicCallback. The item is identified by the id set with setDynamicId. The listener is
 * taken from getParentFragment in onAttach, so the dialog affects nothing unless its parent
 * fragment implements the interface. Every click, cancel included, dismisses the dialog.
 */
package com.miratix.sport.dialog.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

/**
 * 动态操作的弹出框
 */
public class DynamicDialog extends BaseDownInDialog implements View.OnClickListener {

    private DynamicCallback listener;
    /**
     * Sent unchanged with every callback; stays null if setDynamicId was not called before the
     * click.
     */
    private String dynamicId;//动态标识

    public static DynamicDialog newInstance() {
        return new DynamicDialog();
    }

    public void setDynamicId(String id) {
        dynamicId = id;
    }

    @Override
    public void initView(View v) {

        TextView tvTop = v.findViewById(R.id.tv_top);
        // The view held as tvMore is tv_edit, and clicking it calls onReportClicked.
        TextView tvMore = v.findViewById(R.id.tv_edit);
        TextView tvReport = v.findViewById(R.id.tv_report);
        TextView tvCancel = v.findViewById(R.id.tv_cancel);

        tvTop.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With no parent fragment, or one that does not implement DynamicCallback, listener stays
        // null and the buttons only close the dialog.
        Fragment parent = getParentFragment();
        if (parent == null) {
            return;
        }
        if (parent instanceof DynamicCallback) {
            listener = (DynamicCallback) parent;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top:
                if (listener != null) {
                    listener.onTopClicked(dynamicId);
                }
                break;
            case R.id.tv_edit:
                if (listener != null) {
                    listener.onReportClicked(dynamicId);
                }
                break;
            case R.id.tv_report:
                if (listener != null) {
                    listener.onEditClicked(dynamicId);
                }
                break;
            // tv_cancel has no case of its own and lands here, then goes on to dismiss like the
            // other buttons.
            default:
                break;
        }
        dismiss();
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_moment_handle;
    }

    public interface DynamicCallback {
        void onTopClicked(String topId);

        void onEditClicked(String editId);

        void onReportClicked(String reportId);
    }

}
