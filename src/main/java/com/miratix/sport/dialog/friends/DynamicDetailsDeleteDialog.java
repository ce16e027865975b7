/*
 * Bottom sheet that confirms a delete for a screen hosted directly by an Activity. The listener is
 * the Context passed to onAttach, not a parent fragment. No id is stored, so the host must already
 * know what is being deleted when onDelete arrives.
 */
package com.miratix.sport.dialog.friends;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

public class DynamicDetailsDeleteDialog extends BaseDownInDialog implements View.OnClickListener {

    /**
     * Null if the host Activity does not implement DynamicDetailsDeleteListener; clicks then only
     * dismiss.
     */
    private DynamicDetailsDeleteListener listener;

    public interface DynamicDetailsDeleteListener {
        public void onDelete();
    }

    public static DynamicDetailsDeleteDialog newInstance() {
        return new DynamicDetailsDeleteDialog();
    }

    @Override
    public void initView(View view) {
        TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Context here is the Activity the fragment attaches to. A dialog shown from inside a fragment
     * is wired only if that Activity implements the interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof DynamicDetailsDeleteListener) {
            this.listener = (DynamicDetailsDeleteListener) context;
        }
    }

    /**
     * tv_delete notifies and then dismisses; tv_cancel only dismisses.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_delete){
            if (listener != null) {
                listener.onDelete();
            }
        }
        dismiss();
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * Shares dialog_delete with DeleteDialog, so the two ids looked up in initView must stay in
     * that layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete;
    }
}
