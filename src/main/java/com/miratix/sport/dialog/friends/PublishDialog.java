/*
 * Bottom sheet that asks which kind of post to publish. onAttach takes the host Activity as the
 * listener. A click on one of two choices reports an integer type code to that listener, and every
 * wired click then dismisses.
 */
package com.miratix.sport.dialog.friends;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

public class PublishDialog extends BaseDownInDialog implements View.OnClickListener {

    /**
     * Null when the host Activity does not implement PublishListener; the choices then only close
     * the sheet.
     */
    private PublishListener listener;

    public interface PublishListener {
        public void onPublishType(int type);
    }

    public static PublishDialog newInstance() {
        return new PublishDialog();
    }

    @Override
    public void initView(View view) {
        TextView normal = view.findViewById(R.id.tv_normal);
        TextView activity = view.findViewById(R.id.tv_activity);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        normal.setOnClickListener(this);
        activity.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Uses the Activity context rather than a parent fragment, so a fragment host is never
     * notified.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PublishListener) {
            this.listener = (PublishListener) context;
        }
    }

    /**
     * tv_normal reports type 0 and tv_activity reports type 1. tv_cancel reports nothing, and all
     * three then dismiss.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id ==R.id.tv_normal){
            if (listener != null) {
                listener.onPublishType(0);
            }
        } else if (id ==R.id.tv_activity){
            if (listener != null) {
                listener.onPublishType(1);
            }
        }
        dismiss();
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * dialog_publish must contain tv_normal, tv_activity and tv_cancel, because initView uses them
     * without null checks.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_publish;
    }
}
