/*
 * Binds the fans list, which can also work as a multi-select list. The mode field decides whether
 * each row shows a checkbox icon drawn from the item's isSel flag. Each row also gets its avatar
 * through Glide and its nickname, plus a follow button that is hidden when isFollow is 0 and wired
 * for child clicks.
 */
package com.miratix.sport.adapter.personal;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.personal.MyFans;

import java.util.List;

public class FansAdapter extends BaseQuickAdapter<MyFans, BaseViewHolder> {
    // mode 1 hides the selection box, any other mode shows it
    private int mode = 1;
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.img_default_avatar)
            .error(R.drawable.img_default_avatar);

    /**
     * Only stores the value; rows already on screen keep their old look until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public FansAdapter(List<MyFans> data) {
        super(R.layout.item_fans, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFans item) {
        ImageView selectImageView = helper.getView(R.id.iv_select);

        // Both branches set visibility because row views are recycled. Otherwise a view bound in
        // select mode would keep a visible box after mode goes back to 1.
        if (mode == 1) {
            selectImageView.setVisibility(View.GONE);
        } else {
            selectImageView.setVisibility(View.VISIBLE);
            // The icon is set on every bind, so a recycled view never keeps the previous item's
            // checked state.
            if (item.isSel) {
                selectImageView.setImageResource(R.drawable.cbc);
            } else {
                selectImageView.setImageResource(R.drawable.cbn);
            }
        }

        ImageView avatarImageView = helper.getView(R.id.iv_avatar);
        Glide.with(mContext)
                .load(item.avatarUrl)
                .apply(requestOptions)
                .into(avatarImageView);
        // tv_follow is hidden only when isFollow is exactly 0, and any other value shows it. Its
        // child click is registered either way, so taps reach the item-child-click listener
        // whenever it is visible.
        helper.setText(R.id.tv_name, item.nick_name)
                .setGone(R.id.tv_follow, item.isFollow == 0)
                .addOnClickListener(R.id.tv_follow);
    }
}
