/*
 * Offers share, reply and copy actions for one comment and forwards the chosen action to the host
 * activity through CommentCallback. The caller stores the comment data with setCommentData, and
 * onAttach takes the listener from the activity context. Each button click passes a different
 * subset of the stored fields to the callback and then dismisses the dialog. If setCommentData is
 * never called, the callbacks receive null strings.
 */
package com.miratix.sport.dialog.home;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDialog;
import com.miratix.sport.util.ScreenUtils;

/**
 * 评论的弹出框
 */
public class CommentDialog extends BaseDialog implements View.OnClickListener {

    private CommentCallback listener;
    private String commentId;//评论标识
    private String userId;
    private String content;//评论内容
    private String parentCommentId;//父评论标识，跟回复有关

    public static CommentDialog newInstance() {
        return new CommentDialog();
    }

    /**
     * Only stores the values, which are read when a button is clicked. Calling this any time
     * before the click is enough, and a later call replaces the earlier values.
     */
    public void setCommentData(String commentId, String userId, String content, String parentCommentId) {
        this.commentId = commentId;
        this.userId = userId;
        this.content = content;
        this.parentCommentId = parentCommentId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without an activity that implements CommentCallback, the listener stays null and every
        // button only closes the dialog.
        if (context instanceof CommentCallback) {
            listener = (CommentCallback) context;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                if (listener != null) {
                    // Share sends the id, the user and the content. Copy sends commentId alone,
                    // and reply sends parentCommentId rather than commentId.
                    listener.onShareClicked(commentId, userId, content);
                }
                break;
            case R.id.tv_reply:
                if (listener != null) {
                    listener.onReplyClicked(parentCommentId);
                }
                break;
            case R.id.tv_copy:
                if (listener != null) {
                    listener.onCopyClicked(commentId);
                }
                break;
            default:
                break;
        }
        // Runs after every branch, the default included, so each click closes the dialog.
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams params = window.getAttributes();
            // The same 80% rule as the other dialogs: a screen 720 pixels wide yields a width of
            // 576.
            params.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
            window.setAttributes(params);
        }
    }

    @Override
    public void initView(View v) {

        TextView tvShare = v.findViewById(R.id.tv_share);
        TextView tvReply = v.findViewById(R.id.tv_reply);
        TextView tvCopy = v.findViewById(R.id.tv_copy);

        tvShare.setOnClickListener(this);
        tvReply.setOnClickListener(this);
        tvCopy.setOnClickListener(this);

    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_comment_handle;
    }

    public interface CommentCallback {
        void onCopyClicked(String commentId);

        void onShareClicked(String commentId, String userId, String content);

        void onReplyClicked(String replyCommentId);//回复的评论标识
    }

}
