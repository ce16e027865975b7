/*
 * Slides up a cancelable share sheet with a close icon and four targets: QQ, WeChat, friends and
 * save image. The chosen target is passed to the host Context when it implements SharedListener.
 * initView sends all five views to onClick, which calls the matching listener method and then
 * dismisses. The close icon dismisses without a callback.
 */
package com.miratix.sport.dialog.running;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

public class SharedByActivityDialog extends BaseDownInDialog implements View.OnClickListener {
    /**
     * Captured in onAttach only when the host Context implements SharedListener. When it is null,
     * every target button only closes the sheet.
     */
    private SharedListener listener;

    public interface SharedListener {
        void onShareToWechat();

        void onShareToFriends();

        void onSaveImage();

        void onShareToQq();
    }

    public static SharedByActivityDialog newInstance() {
        return new SharedByActivityDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_shared_by_activity;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void initView(View rootView) {
        ImageView closeImage = rootView.findViewById(R.id.close_image);
        TextView qqText = rootView.findViewById(R.id.qq_text);
        TextView weChatText = rootView.findViewById(R.id.we_chat_text);
        TextView friendsText = rootView.findViewById(R.id.friends_text);
        TextView saveText = rootView.findViewById(R.id.save_text);
        closeImage.setOnClickListener(this);
        qqText.setOnClickListener(this);
        weChatText.setOnClickListener(this);
        friendsText.setOnClickListener(this);
        saveText.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SharedListener) {
            this.listener = (SharedListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_image:
                // Close has no callback, but breaking here still reaches dismiss.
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
                // Any id not listed returns before dismiss, so only the five wired views close the
                // sheet from this handler.
                return;
        }
        dismiss();
    }
}
