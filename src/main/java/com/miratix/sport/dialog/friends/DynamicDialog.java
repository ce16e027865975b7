/*
 * Bottom sheet of per-post actions that forwards one stored item id to its parent fragment. The
 * host calls setItemId before showing. onAttach resolves the listener from getParentFragment.
 * onClick picks one of three callbacks by view id, passes the stored id to it, and then dismisses
 * for every wired view, including tv_cancel.
 */
package com.miratix.sport.dialog.friends;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

/**
 * Bottom sheet of actions on one post: report (sent to onFavorite), hide, block and cancel.
 */
public class DynamicDialog extends BaseDownInDialog implements View.OnClickListener {

    /**
     * Null unless the dialog is a child of a fragment implementing DynamicListener; then each
     * click only dismisses.
     */
    private DynamicListener listener;
    /**
     * Passed unchanged to whichever of the three callbacks fires; null if setItemId was never
     * called.
     */
    private String itemId;

    public interface DynamicListener {
        public void onFavorite(String itemId);

        public void onReport(String itemId);

        public void onBlock(String itemId);
    }

    public static DynamicDialog newInstance() {
        return new DynamicDialog();
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public void initView(View view) {
        TextView tvReport = view.findViewById(R.id.tv_dynamic_report);
        // The view with id tv_hide_dynamic is wired to onReport, so the listener's onReport
        // receives its clicks.
        TextView tvFavorite = view.findViewById(R.id.tv_hide_dynamic);
        TextView tvBlock = view.findViewById(R.id.tv_block);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvReport.setOnClickListener(this);
        tvFavorite.setOnClickListener(this);
        tvBlock.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * getParentFragment is non-null only when the dialog was added through a fragment's child
     * fragment manager. An Activity host is never used as the listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof DynamicListener) {
            this.listener = (DynamicListener) fragment;
        }
    }

    /**
     * tv_cancel matches no branch and reaches dismiss() directly. Each callback runs before
     * dismissal, while the dialog is still attached.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_dynamic_report) {
            if (listener != null) {
                listener.onFavorite(itemId);
            }
        } else if (id == R.id.tv_hide_dynamic) {
            if (listener != null) {
                listener.onReport(itemId);
            }
        } else if (id == R.id.tv_block) {
            if (listener != null) {
                listener.onBlock(itemId);
            }
        }
        dismiss();
    }

    @Override

    public boolean isCancelable() {
        return true;
    }

    /**
     * dialog_dynamic must contain the four ids looked up in initView, since they are used without
     * null checks.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_dynamic;
    }
}
