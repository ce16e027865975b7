/*
 * Presents sharing targets, a copy-link option and a report option in a dialog, and forwards each
 * choice to the host activity through one callback per option. onAttach takes the listener from
 * the attaching context, initView wires every option and the close icon to onClick, and onClick
 * calls the matching callback and then dismisses. The close icon only dismisses.
 */
package com.miratix.sport.dialog.friends;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

public class TopicDetailsSharedDialog extends BaseDownInDialog implements View.OnClickListener {

    /**
     * Set in onAttach when the host context implements the interface; when null, options still
     * close the dialog but notify nobody.
     */
    private TopicDetailsSharedListener listener;

    public static TopicDetailsSharedDialog newInstance() {
        return new TopicDetailsSharedDialog();
    }

    @Override
    public void initView(View view) {
        // All seven ids must exist in dialog_details_shared, since every lookup is used unchecked.
        ImageView ivCloseShared = view.findViewById(R.id.iv_close_shared);
        TextView tvWeChatShared = view.findViewById(R.id.tv_wechat_shared);
        TextView tvWeChatMoments = view.findViewById(R.id.tv_wechat_moments);
        TextView tvCopyLink = view.findViewById(R.id.tv_dialog_shared_copy_link);
        TextView tvQqShared = view.findViewById(R.id.tv_qq_shared);
        TextView tvReport = view.findViewById(R.id.tv_dialog_shared_report);
        TextView tvWeiboShared = view.findViewById(R.id.tv_shared_weibo_shared);
        ivCloseShared.setOnClickListener(this);
        tvWeChatShared.setOnClickListener(this);
        tvWeChatMoments.setOnClickListener(this);
        tvCopyLink.setOnClickListener(this);
        tvQqShared.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvWeiboShared.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TopicDetailsSharedListener) {
            listener = (TopicDetailsSharedListener) context;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_details_shared;
    }

    @Override
    public void onClick(View v) {
        // Each case dismisses itself instead of sharing a dismiss after the switch, so an id with
        // no case leaves the dialog open.
        switch (v.getId()) {
            // The close icon has no callback; it only dismisses.
            case R.id.iv_close_shared:
                dismiss();
                break;
            case R.id.tv_wechat_shared:
                if (listener != null) {
                    listener.onWeChatShare();
                }
                dismiss();
                break;
            case R.id.tv_wechat_moments:
                if (listener != null) {
                    listener.onWeChatMoments();
                }
                dismiss();
                break;
            case R.id.tv_dialog_shared_copy_link:
                if (listener != null) {
                    listener.onCopyLink();
                }
                dismiss();
                break;
            case R.id.tv_qq_shared:
                if (listener != null) {
                    listener.onQqShare();
                }
                dismiss();
                break;
            // Report only notifies the listener; no report reasons are shown from here.
            case R.id.tv_dialog_shared_report:
                if (listener != null) {
                    listener.onReport();
                }
                dismiss();
                break;
            case R.id.tv_shared_weibo_shared:
                if (listener != null) {
                    listener.onWeiboShare();
                }
                dismiss();
                break;
        }
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * Implemented by the host activity; each method matches one option row and is called just
     * before the dialog dismisses.
     */
    public interface TopicDetailsSharedListener {
        void onWeChatShare();
        void onWeChatMoments();
        void onQqShare();
        void onWeiboShare();
        void onCopyLink();
        void onReport();
    }
}
