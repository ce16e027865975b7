/*
 * Offers edit and delete actions for a topic in a dialog and forwards the chosen action with the
 * stored topic to the host activity. setTopic supplies the value both callbacks receive, so it
 * should run before the user taps; if it is never called, they receive null. Every row, including
 * cancel, closes the dialog after any callback.
 */
package com.miratix.sport.dialog.friends;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

public class TopicDetailsDynamicDialog extends BaseDownInDialog implements View.OnClickListener {

    /**
     * Assigned in onAttach only when the host context implements the interface; null means taps
     * only dismiss.
     */
    private TopicDetailsDynamicListener listener;
    private String topic;

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public static TopicDetailsDynamicDialog newInstance() {
        return new TopicDetailsDynamicDialog();
    }

    @Override
    public void initView(View view) {
        TextView tvEdit = view.findViewById(R.id.dialog_dynamic_edit);
        TextView tvDelete = view.findViewById(R.id.dialog_dynamic_delete);
        // The cancel row reuses the dialog_should_cancel id, so dialog_dynamic must declare that
        // id.
        TextView tvCancel = view.findViewById(R.id.dialog_should_cancel);
        tvEdit.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TopicDetailsDynamicListener) {
            listener = (TopicDetailsDynamicListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Edit and delete each call their own callback; cancel has no case and only reaches
        // dismiss.
        switch (v.getId()) {
            case R.id.dialog_dynamic_edit:
                if (listener != null) {
                    listener.onEditRequested(topic);
                }
                break;
            case R.id.dialog_dynamic_delete:
                if (listener != null) {
                    listener.onDeleteRequested(topic);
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
        return R.layout.dialog_dynamic;
    }

    public interface TopicDetailsDynamicListener {
        void onEditRequested(String topic);
        void onDeleteRequested(String topic);
    }
}
