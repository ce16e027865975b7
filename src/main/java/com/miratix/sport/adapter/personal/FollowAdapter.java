/*
 * Binds the followed-users list, which can also work as a multi-select list. When mode is not 1,
 * each row shows a checkbox icon drawn from isSel. Every row loads its avatar through Glide and
 * shows the user name.
 */
package com.miratix.sport.adapter.personal;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.personal.MyFollow;

import java.util.List;

public class FollowAdapter extends BaseQuickAdapter<MyFollow, BaseViewHolder> {
    // mode 1 hides the selection box, any other mode shows it
    private int mode = 1;
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.img_default_avatar)
            .error(R.drawable.img_default_avatar);

    /**
     * Stores the mode only; visible rows do not change until the adapter rebinds them.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public FollowAdapter(List<MyFollow> data) {
        super(R.layout.item_follow, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFollow item) {
        ImageView selectImageView = helper.getView(R.id.iv_select);

        // Visibility is set in both branches because views are recycled, so a box shown for one
        // mode cannot linger into the other.
        if (mode == 1) {
            selectImageView.setVisibility(View.GONE);
        } else {
            selectImageView.setVisibility(View.VISIBLE);
            // cbc marks a selected row and cbn an unselected one; both are set explicitly so
            // recycled views take the current item's state.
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
        // Unlike the fans list, this row has no follow button and no child click.
        helper.setText(R.id.tv_name, item.userName);
    }
}
