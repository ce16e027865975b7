/*
 * Dialog offering a close button and five share actions. To receive the actions, the context the
 * dialog attaches to must implement ShareActionListener; onAttach picks it up, and each share tap
 * forwards to the matching callback and then dismisses. If the context does not implement the
 * interface, taps still dismiss the dialog but nothing else happens.
 */
package com.miratix.sport.dialog.venue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

/**
 * 分享到
 */
public class ShareByActivityDialog extends BaseDownInDialog implements View.OnClickListener {

    public interface ShareActionListener {
        void onShareWechat();

        void onShareMoments();

        void onShareWeibo();

        void onShareQq();

        void onCopyLink();
    }

    /**
     * Takes no arguments; the listener comes from onAttach, not from here.
     */
    public static ShareByActivityDialog newInstance() {
        return new ShareByActivityDialog();
    }

    private ShareActionListener listener;

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share_by_activity;
    }

    /**
     * Registers this dialog as the click handler for all six views; onClick tells them apart by
     * view id, so a new button needs both a listener here and a case there.
     */
    @Override
    public void initView(View view) {
        ImageView closeIv = (ImageView) view.findViewById(R.id.iv_share_dialog_close);
        TextView wechatTv = (TextView) view.findViewById(R.id.tv_share_to_wechat);
        TextView weiboTv = (TextView) view.findViewById(R.id.tv_share_to_weibo);
        TextView momentsTv = (TextView) view.findViewById(R.id.tv_share_to_moments);
        TextView copyLinkTv = (TextView) view.findViewById(R.id.tv_copy_link);
        TextView qqTv = (TextView) view.findViewById(R.id.tv_share_to_qq);

        closeIv.setOnClickListener(this);
        wechatTv.setOnClickListener(this);
        momentsTv.setOnClickListener(this);
        weiboTv.setOnClickListener(this);
        copyLinkTv.setOnClickListener(this);
        qqTv.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a context that implements the interface becomes the listener; otherwise listener
        // stays null and share taps only dismiss.
        if (context instanceof ShareActionListener) {
            this.listener = (ShareActionListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Each share case calls its callback before dismiss, so the host acts while the dialog is
        // still showing; ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.iv_share_dialog_close:
                dismiss();
                break;
            case R.id.tv_share_to_wechat:
                if (listener != null) {
                    listener.onShareWechat();
                }
                dismiss();
                break;
            case R.id.tv_share_to_moments:
                if (listener != null) {
                    listener.onShareMoments();
                }
                dismiss();
                break;
            case R.id.tv_share_to_qq:
                if (listener != null) {
                    listener.onShareQq();
                }
                dismiss();
                break;
            case R.id.tv_copy_link:
                if (listener != null) {
                    listener.onCopyLink();
                }
                dismiss();
                break;
            case R.id.tv_share_to_weibo:
                if (listener != null) {
                    listener.onShareWeibo();
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
