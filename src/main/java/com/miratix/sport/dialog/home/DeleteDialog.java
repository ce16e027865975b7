/*
 * Asks the user to confirm a delete and reports the confirmation to the parent fragment, together
 * with a target string set beforehand. The caller sets the target with setDeleteTarget, and
 * onAttach looks for the callback on the parent fragment. Either button dismisses the dialog, and
 * only the delete button notifies the listener.
 */
package com.miratix.sport.dialog.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

/**
 * 删除确认的弹出框
 */
public class DeleteDialog extends BaseDownInDialog implements View.OnClickListener {

    private DeleteCallback listener;
    /**
     * Passed unchanged to onDeleteConfirmed; null if setDeleteTarget was not called before the
     * click.
     */
    private String deleteTarget;

    public static DeleteDialog newInstance() {
        return new DeleteDialog();
    }

    public void setDeleteTarget(String target) {
        deleteTarget = target;
    }

    @Override
    public void initView(View v) {

        TextView tvConfirm = v.findViewById(R.id.tv_delete);
        TextView tvCancel = v.findViewById(R.id.tv_cancel);

        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener comes from the parent fragment, not the activity. With no parent fragment,
        // or one that does not implement DeleteCallback, this returns and listener stays null.
        Fragment parent = getParentFragment();
        if (parent == null) {
            return;
        }
        if (parent instanceof DeleteCallback) {
            listener = (DeleteCallback) parent;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                if (listener != null) {
                    listener.onDeleteConfirmed(deleteTarget);
                }
                break;
            case R.id.tv_cancel:
            default:
                break;
        }
        // Both buttons reach this line, so cancel closes the dialog without any callback.
        dismiss();
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_note;
    }

    public interface DeleteCallback {
        void onDeleteConfirmed(String deleteTarget);
    }

}
