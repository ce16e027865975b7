/*
 * Two-action bottom sheet for a post. The host sets an item id, and the parent fragment is taken
 * as the listener on attach. Clicks forward the id to either onReport or onFavorite, and every
 * wired click then dismisses.
 */
package com.miratix.sport.dialog.friends;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

public class DynamicDialog1 extends BaseDownInDialog implements View.OnClickListener {

    /**
     * Null unless the parent fragment implements DynamicDialog1Listener.
     */
    private DynamicDialog1Listener listener;
    /**
     * Null until setItemId is called, in which case callbacks receive null.
     */
    private String itemId;

    public interface DynamicDialog1Listener {
        public void onFavorite(String itemId);

        public void onReport(String itemId);
    }

    public static DynamicDialog1 newInstance() {
        return new DynamicDialog1();
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public void initView(View view) {
        TextView tvReport = view.findViewById(R.id.tv_dynamic_report);
        TextView tvFavorite = view.findViewById(R.id.tv_hide_dynamic);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvReport.setOnClickListener(this);
        tvFavorite.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Listener resolution uses only the parent fragment, so the dialog must be shown from that
     * fragment's child fragment manager to be wired.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof DynamicDialog1Listener) {
            this.listener = (DynamicDialog1Listener) fragment;
        }
    }

    /**
     * Here tv_dynamic_report goes to onReport and tv_hide_dynamic to onFavorite. DynamicDialog
     * pairs the same two ids the other way round, so hosts of both dialogs must not assume one
     * mapping. tv_cancel only dismisses.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id ==R.id.tv_dynamic_report){
            if (listener != null) {
                listener.onReport(itemId);
            }
        } else if (id ==R.id.tv_hide_dynamic){
            if (listener != null) {
                listener.onFavorite(itemId);
            }
        }
        dismiss();
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * dialog_dynamic_report1 must contain tv_dynamic_report, tv_hide_dynamic and tv_cancel.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_dynamic_report1;
    }
}
