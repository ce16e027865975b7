/*
 * Slides up a cancelable delete prompt. When the delete button is tapped, it passes the stored
 * target string to the host Context if that Context implements DeleteListener. Call setTarget
 * before the user can tap delete, because onClick forwards whatever the field holds at that
 * moment, including null.
 */
package com.miratix.sport.dialog.personal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

public class DeleteDialog extends BaseDownInDialog implements View.OnClickListener {
    /**
     * An opaque value echoed back through onDelete. The dialog itself never reads, checks or
     * changes it.
     */
    private String target;
    private DeleteListener listener;

    public interface DeleteListener {
        void onDelete(String target);
    }

    public static DeleteDialog newInstance() {
        return new DeleteDialog();
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void initView(View rootView) {
        TextView deleteText = rootView.findViewById(R.id.delete_text);
        TextView cancelText = rootView.findViewById(R.id.dialog_cancel_text);
        deleteText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DeleteListener) {
            listener = (DeleteListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons end in dismiss. Only delete notifies, and only when onAttach found a
        // DeleteListener.
        switch (v.getId()) {
            case R.id.delete_text:
                if (listener != null) {
                    listener.onDelete(target);
                }
                break;
        }
        dismiss();
    }
}
