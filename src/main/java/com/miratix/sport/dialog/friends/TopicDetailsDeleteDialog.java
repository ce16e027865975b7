/*
 * Asks the user to confirm deleting a topic, with delete and cancel rows, and passes the stored
 * topic to the host activity only on delete. setTopic should be called before the delete row is
 * tapped, or the listener receives null; either row closes the dialog.
 */
package com.miratix.sport.dialog.friends;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

public class TopicDetailsDeleteDialog extends BaseDownInDialog implements View.OnClickListener {

    /**
     * Taken from the host context in onAttach; stays null if the host does not implement the
     * interface.
     */
    private TopicDetailsDeleteListener listener;
    private String topic;

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public static TopicDetailsDeleteDialog newInstance() {
        return new TopicDetailsDeleteDialog();
    }

    @Override
    public void initView(View view) {
        TextView tvDelete = view.findViewById(R.id.dialog_should_delete);
        TextView tvCancel = view.findViewById(R.id.dialog_should_cancel);
        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TopicDetailsDeleteListener) {
            listener = (TopicDetailsDeleteListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the delete id fires the callback; cancel or any other id goes straight to dismiss.
        switch (v.getId()) {
            case R.id.dialog_should_delete:
                if (listener != null) {
                    listener.onDeleteConfirmed(topic);
                }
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
        return R.layout.dialog_should;
    }

    public interface TopicDetailsDeleteListener {
        void onDeleteConfirmed(String topic);
    }
}
