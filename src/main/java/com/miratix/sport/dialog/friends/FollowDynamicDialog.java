/*
 * Bottom sheet for a followed user's post that carries two separate ids. The user id is used for
 * unfollowing and the post id for hiding. The host sets both before showing, and the parent
 * fragment becomes the listener on attach. Each action forwards its own id, and every wired click
 * then dismisses.
 */
package com.miratix.sport.dialog.friends;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

public class FollowDynamicDialog extends BaseDownInDialog implements View.OnClickListener {

    /**
     * Null when the parent fragment does not implement FollowDynamicListener; the two actions then
     * only close the sheet.
     */
    private FollowDynamicListener listener;
    private String dynamicId;
    private String userId;

    public interface FollowDynamicListener {
        public void onUnfollow(String userId);
        public void onHide(String dynamicId);
    }

    public static FollowDynamicDialog newInstance() {
        return new FollowDynamicDialog();
    }

    /**
     * Read only by the hide action; if unset, onHide receives null.
     */
    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    /**
     * Read only by the unfollow action; if unset, onUnfollow receives null.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void initView(View view) {
        TextView tvUnfollow = view.findViewById(R.id.tv_unfollow);
        TextView tvHide = view.findViewById(R.id.tv_hide_dynamic);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvUnfollow.setOnClickListener(this);
        tvHide.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a parent fragment is considered, so a dialog shown straight from an Activity gets
        // no listener.
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof FollowDynamicListener) {
            this.listener = (FollowDynamicListener) fragment;
        }
    }

    /**
     * tv_unfollow sends userId and tv_hide_dynamic sends dynamicId. tv_cancel skips both branches,
     * and all three reach dismiss().
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id ==R.id.tv_unfollow){
            if (listener != null) {
                listener.onUnfollow(userId);
            }
        } else if (id ==R.id.tv_hide_dynamic){
            if (listener != null) {
                listener.onHide(dynamicId);
            }
        }
        dismiss();
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * dialog_follow_dynamic must define tv_unfollow, tv_hide_dynamic and tv_cancel, or initView
     * throws NullPointerException.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_follow_dynamic;
    }
}
