/*
 * Bottom sheet of sharing and moderation actions for a post. initView wires eight views to one
 * click handler. onAttach takes the host Activity as the listener. onClick maps each view id to
 * one callback, calling that callback first and then dismissing the sheet. The type has no
 * newInstance factory, so callers construct it directly.
 */
package com.miratix.sport.dialog.friends;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

public class DynamicDetailsSharedByMySelfDialog extends BaseDownInDialog implements View.OnClickListener {

    /**
     * Set only when the host Activity implements SharedByMySelfListener. With no listener, every
     * action button still dismisses the sheet but notifies no one.
     */
    private SharedByMySelfListener listener;
    /**
     * Seven callbacks, each reached from exactly one view in onClick. Each takes no arguments, so
     * the host must already hold the post being acted on.
     */
    public interface SharedByMySelfListener {
        public void onShareMoments();
        public void onShareLink();
        public void onSaveToAlbum();
        public void onReportPost();
        public void onBlockUser();
        public void onHidePost();

        void onShareWeibo();
    }

    /**
     * All eight ids must exist in dialog_details_shared_by_self. Each lookup is used without a
     * null check, so a missing view throws NullPointerException here.
     */
    @Override
    public void initView(View view) {
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        TextView sharingMoments = (TextView) view.findViewById(R.id.shared_moments);
        TextView tvBlockUser = (TextView) view.findViewById(R.id.tv_block_user);
        TextView tvSaveToAlbum = (TextView) view.findViewById(R.id.tv_save_to_album);
        TextView tvCopyLink = (TextView) view.findViewById(R.id.tv_copy_link);
        TextView tvReportPost = (TextView) view.findViewById(R.id.tv_report_post);
        TextView tvSharedWeibo = (TextView) view.findViewById(R.id.tv_shared_weibo);
        TextView tvHidePost = (TextView) view.findViewById(R.id.tv_hide_post);
        ivClose.setOnClickListener(this);
        sharingMoments.setOnClickListener(this);
        tvBlockUser.setOnClickListener(this);
        tvSaveToAlbum.setOnClickListener(this);
        tvCopyLink.setOnClickListener(this);
        tvReportPost.setOnClickListener(this);
        tvSharedWeibo.setOnClickListener(this);
        tvHidePost.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only the Activity context is checked; a parent fragment implementing the interface is
        // ignored.
        if (context instanceof SharedByMySelfListener) {
            this.listener = (SharedByMySelfListener) context;
        }
    }

    /**
     * iv_close dismisses without any callback. Every other case calls its listener method before
     * dismiss(), and a view id not listed here leaves the dialog open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.shared_moments:
                if (listener != null) {
                    listener.onShareMoments();
                }
                dismiss();
                break;
            case R.id.tv_shared_weibo:
                if (listener != null) {
                    listener.onShareWeibo();
                }
                dismiss();
                break;
            // The tv_copy_link view is routed to onShareLink.
            case R.id.tv_copy_link:
                if (listener != null) {
                    listener.onShareLink();
                }
                dismiss();
                break;
            // The block and hide callbacks carry no user or post id.
            case R.id.tv_block_user:
                if (listener != null) {
                    listener.onBlockUser();
                }
                dismiss();
                break;
            case R.id.tv_save_to_album:
                if (listener != null) {
                    listener.onSaveToAlbum();
                }
                dismiss();
                break;
            case R.id.tv_report_post:
                if (listener != null) {
                    listener.onReportPost();
                }
                dismiss();
                break;
            case R.id.tv_hide_post:
                if (listener != null) {
                    listener.onHidePost();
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
     * DynamicDetailsSharedDialog inflates this same layout, so the eight ids serve both classes.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_details_shared_by_self;
    }
}
