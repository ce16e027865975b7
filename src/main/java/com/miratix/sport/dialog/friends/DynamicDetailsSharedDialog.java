/*
 * Bottom sheet of share, save, report, block and hide actions on a post, for a screen hosted by an
 * Activity. newInstance creates it, and initView attaches one click handler to eight views.
 * onAttach takes the listener from the host Activity. A click on any action calls its single
 * callback and then dismisses, while the close icon only dismisses.
 */
package com.miratix.sport.dialog.friends;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

public class DynamicDetailsSharedDialog extends BaseDownInDialog implements View.OnClickListener {

    /**
     * Null unless the host Activity implements DynamicDetailsSharedListener. Without it, action
     * clicks still close the sheet but notify nothing.
     */
    private DynamicDetailsSharedListener listener;

    /**
     * Seven argument-free callbacks, so the host must track which post the sheet was opened for.
     */
    public interface DynamicDetailsSharedListener {
        public void onShareMoments();

        public void onShareLink();

        public void onSaveToAlbum();

        public void onReportPost();

        public void onBlockUser();

        public void onHidePost();

        void onShareWeibo();
    }

    /**
     * Returns a new dialog with no arguments; no state is set here.
     */
    public static DynamicDetailsSharedDialog newInstance() {
        return new DynamicDetailsSharedDialog();
    }

    /**
     * Every lookup is used without a null check, so dialog_details_shared_by_self must contain all
     * eight ids.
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

    /**
     * Only the Activity context is tried, never getParentFragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof DynamicDetailsSharedListener) {
            this.listener = (DynamicDetailsSharedListener) context;
        }
    }

    /**
     * Each action case calls its callback and then dismisses. The callback runs while the dialog
     * is still attached, and an id missing from the switch leaves the sheet open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            // The view with id tv_copy_link triggers onShareLink.
            case R.id.tv_copy_link:
                if (listener != null) {
                    listener.onShareLink();
                }
                dismiss();
                break;
            case R.id.tv_block_user:
                if (listener != null) {
                    listener.onBlockUser();
                }
                dismiss();
                break;
            // The save, report and hide cases each call their own callback and nothing else before
            // dismissing.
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
     * Inflates the same layout as DynamicDetailsSharedByMySelfDialog. The two classes differ only
     * in listener type and in having a factory.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_details_shared_by_self;
    }
}
