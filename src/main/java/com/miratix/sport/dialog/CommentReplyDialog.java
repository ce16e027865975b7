/*
 * Collects a reply to a comment and hands it to the hosting Activity through ReplySubmitListener,
 * together with the target user and comment ids passed in as fragment arguments. onAttach reads
 * the arguments and the listener, initView puts the replied-to user's name into the input hint and
 * wires the send button, and onResume raises the keyboard shortly after the dialog resumes.
 */
package com.miratix.sport.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;
import com.miratix.sport.util.KeyboardUtils;

import java.util.Locale;

/**
 * Describe:评论回复弹窗
 */

public class CommentReplyDialog extends BaseDownInDialog implements View.OnClickListener {

    //回复提交监听器
    private ReplySubmitListener listener;
    private EditText inputEditText;

    /**
     * Filled in onAttach from the arguments "commentId", "userName" and "userId"; all three stay
     * null when no arguments were set.
     */
    private String commentId;
    private String userName;
    private String userId;

    public interface ReplySubmitListener {
        void onReplySubmit(String userId, String reply, String commentId);
    }

    @Override
    public void initView(View view) {
        inputEditText = view.findViewById(R.id.et_reply_input);
        // Relies on onAttach having already read userName, which the fragment lifecycle guarantees
        // by attaching before the view is created.
        inputEditText.setHint(String.format(Locale.CHINA, getString(R.string.hint_input_reply),
                userName));
        ((TextView) view.findViewById(R.id.btn_send)).setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle bundle = getArguments();
        if (bundle != null) {
            commentId = bundle.getString("commentId");
            userName = bundle.getString("userName");
            userId = bundle.getString("userId");
        }
        // Only the Activity is checked; if it does not implement the listener, sending still
        // closes the dialog but delivers nothing.
        if (context instanceof ReplySubmitListener) {
            listener = (ReplySubmitListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_send == v.getId()) {
            // Surrounding whitespace is trimmed before the emptiness check, and the trimmed text
            // is what gets sent.
            String reply = inputEditText.getText().toString().trim();
            // A blank reply leaves the dialog open and sends nothing.
            if (!TextUtils.isEmpty(reply)) {
                if (listener != null) {
                    listener.onReplySubmit(userId, reply, commentId);
                }
                dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //显示键盘
        inputEditText.postDelayed(() -> KeyboardUtils.showKeyboard(inputEditText), 150);
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_add_reply;
    }
}
