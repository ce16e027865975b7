/*
 * Offers five share targets and a close button, and reports the chosen target to the parent
 * fragment through ShareFragmentCallback. onAttach takes the listener from getParentFragment, so
 * the dialog must be shown from a fragment that implements the interface. initView registers all
 * six views. Each target calls one callback method and close calls none; both then dismiss.
 */
package com.miratix.sport.dialog.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

/**
 * 分享的弹出框
 */
public class SharedByFragmentDialog extends BaseDownInDialog implements View.OnClickListener {

    /**
     * Set only when the parent fragment implements ShareFragmentCallback; otherwise it stays null
     * and the targets just close the dialog.
     */
    private ShareFragmentCallback listener;

    public static SharedByFragmentDialog newInstance() {
        return new SharedByFragmentDialog();
    }

    @Override
    public void initView(View v) {

        ImageView ivClose = v.findViewById(R.id.iv_close);
        TextView tvQQ = v.findViewById(R.id.tv_qq);
        TextView tvWeChat = v.findViewById(R.id.tv_wechat);
        TextView tvMoment = v.findViewById(R.id.tv_moment);
        TextView tvLink = v.findViewById(R.id.tv_link);
        TextView tvWeibo = v.findViewById(R.id.tv_weibo);

        ivClose.setOnClickListener(this);
        tvQQ.setOnClickListener(this);
        tvWeChat.setOnClickListener(this);
        tvMoment.setOnClickListener(this);
        tvLink.setOnClickListener(this);
        tvWeibo.setOnClickListener(this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is not checked. Without a parent fragment this returns early, leaving
        // listener null.
        Fragment parent = getParentFragment();
        if (parent == null) {
            return;
        }
        if (parent instanceof ShareFragmentCallback) {
            listener = (ShareFragmentCallback) parent;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close skips the listener but breaks to the shared dismiss below.
            case R.id.iv_close:
                break;
            case R.id.tv_qq:
                if (listener != null) {
                    listener.onShareToQQClicked();
                }
                break;
            case R.id.tv_wechat:
                if (listener != null) {
                    listener.onShareToWeChatClicked();
                }
                break;
            case R.id.tv_moment:
                if (listener != null) {
                    listener.onShareToMomentsClicked();
                }
                break;
            case R.id.tv_link:
                if (listener != null) {
                    listener.onCopyLinkClicked();
                }
                break;
            case R.id.tv_weibo:
                if (listener != null) {
                    listener.onShareToWeiboClicked();
                }
                break;
            default:
                // Returns without dismissing, so only the six registered views, which all have
                // cases, close the dialog.
                return;
        }
        dismiss();
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_action_share;
    }

    public interface ShareFragmentCallback {
        void onShareToQQClicked();

        void onShareToWeChatClicked();

        void onShareToMomentsClicked();

        void onCopyLinkClicked();

        void onShareToWeiboClicked();
    }

}
