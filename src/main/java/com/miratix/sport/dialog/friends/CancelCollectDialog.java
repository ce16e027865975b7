/*
 * Bottom sheet that asks the user to confirm cancelling a collect for one item. The host sets the
 * item id, and on attach the dialog takes its parent fragment as the listener. A click on
 * tv_cancel_collect passes the stored id to that listener, and every wired click then dismisses
 * the sheet.
 */
package com.miratix.sport.dialog.friends;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

public class CancelCollectDialog extends BaseDownInDialog implements View.OnClickListener {

    /**
     * Stays null unless the parent fragment implements CancelCollectListener. In that case a
     * confirm click only dismisses the sheet.
     */
    private CancelCollectListener listener;
    private String itemId;

    public interface CancelCollectListener {
        public void onCancelCollect(String itemId);
    }

    public static CancelCollectDialog newInstance() {
        return new CancelCollectDialog();
    }

    /**
     * Must be called before the user confirms; if it never was, onCancelCollect receives null.
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public void initView(View view) {
        TextView tvConfirm = view.findViewById(R.id.tv_cancel_collect);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof CancelCollectListener) {
            this.listener = (CancelCollectListener) fragment;
        }
    }
    /**
     * Both wired views end in dismiss(). The listener is called first, so it runs while the dialog
     * is still attached.
     */
    @Override

    public void onClick(View view) {
        int id = view.getId();
        if (id ==R.id.tv_cancel_collect){
            if (listener != null) {
                listener.onCancelCollect(itemId);
            }
        }
        dismiss();
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * Must contain tv_cancel_collect and tv_cancel. initView calls setOnClickListener without null
     * checks, so a missing id throws NullPointerException.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_cancel_collect;
    }
}
