/*
 * Bottom sheet that confirms deleting one item whose id the host sets beforehand. The parent
 * fragment becomes the listener in onAttach. A tv_delete click forwards the stored id, and every
 * wired click dismisses the sheet afterwards.
 */
package com.miratix.sport.dialog.friends;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

public class DeleteDialog extends BaseDownInDialog implements View.OnClickListener {

    /**
     * Null when the dialog is not a child of a fragment that implements DeleteListener; confirming
     * then just closes the sheet.
     */
    private DeleteListener listener;
    private String itemId;

    public interface DeleteListener {
        public void onDelete(String itemId);
    }

    public static DeleteDialog newInstance() {
        return new DeleteDialog();
    }

    /**
     * Set before showing; an unset id reaches onDelete as null.
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public void initView(View view) {
        TextView tvConfirm = view.findViewById(R.id.tv_delete);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof DeleteListener) {
            this.listener = (DeleteListener) fragment;
        }
    }
    /**
     * The listener runs before dismiss(), so it is called while the dialog is still attached.
     * tv_cancel takes only the dismiss path.
     */
    @Override

    public void onClick(View view) {
        int id = view.getId();
        if (id ==R.id.tv_delete){
            if (listener != null) {
                listener.onDelete(itemId);
            }
        }
        dismiss();
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * Same layout as DynamicDetailsDeleteDialog, so the ids tv_delete and tv_cancel serve both
     * dialogs.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete;
    }
}
