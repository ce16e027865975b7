/*
 * Slides up a cancelable share sheet with a close icon and five targets: moments, QQ, WeChat,
 * friends and save image. The chosen target is forwarded to the host Context when it implements
 * ShareListener. initView routes all six views to onClick, which calls the matching listener
 * method and then dismisses. The close icon dismisses with no callback.
 */
package com.miratix.sport.dialog.running;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

public class RankingListSharedDialog extends BaseDownInDialog implements View.OnClickListener {
    /**
     * Captured in onAttach only when the host Context implements ShareListener. Otherwise it stays
     * null, and every target button just closes the sheet.
     */
    private ShareListener listener;

    public interface ShareListener {
        void onShareToWechat();

        void onShareToFriends();

        void onSaveImage();

        void onShareToQq();

        void onShareToMoments();
    }

    public static RankingListSharedDialog newInstance() {
        return new RankingListSharedDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ranking_list_share;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void initView(View rootView) {
        ImageView closeImage = rootView.findViewById(R.id.close_image);
        TextView momentsText = rootView.findViewById(R.id.moments_text);
        TextView qqText = rootView.findViewById(R.id.qq_text);
        TextView weChatText = rootView.findViewById(R.id.we_chat_text);
        TextView friendsText = rootView.findViewById(R.id.friends_text);
        TextView saveText = rootView.findViewById(R.id.save_text);
        closeImage.setOnClickListener(this);
        momentsText.setOnClickListener(this);
        qqText.setOnClickListener(this);
        weChatText.setOnClickListener(this);
        friendsText.setOnClickListener(this);
        saveText.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShareListener) {
            this.listener = (ShareListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_image:
                // Close has no callback of its own, but it still breaks out to the dismiss below.
                break;
            case R.id.moments_text:
                if (listener != null) {
                    listener.onShareToMoments();
                }
                break;
            case R.id.qq_text:
                if (listener != null) {
                    listener.onShareToQq();
                }
                break;
            case R.id.we_chat_text:
                if (listener != null) {
                    listener.onShareToWechat();
                }
                break;
            case R.id.friends_text:
                if (listener != null) {
                    listener.onShareToFriends();
                }
                break;
            case R.id.save_text:
                if (listener != null) {
                    listener.onSaveImage();
                }
                break;
            default:
                // Ids not listed here return early and skip dismiss. Only the six views wired in
                // initView can close the sheet through this method.
                return;
        }
        dismiss();
    }
}
