/*
 * Shows the people taking part in an activity, with one avatar and one nickname for each
 * HactivityPeople item, in the item_hactivity_people layout.
 */
package com.miratix.sport.adapter.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.home.details.HactivityPeople;

import java.util.List;

/**
 * 活动参与的人员
 */
public class HactivityPeopleAdapter extends BaseQuickAdapter<HactivityPeople, BaseViewHolder> {
    private RequestOptions avatarOptions;

    public HactivityPeopleAdapter(List<HactivityPeople> data) {
        super(R.layout.item_hactivity_people, data);

        // The default avatar shape stands in while an image loads and whenever loading fails.
        avatarOptions = new RequestOptions()
                .placeholder(R.drawable.shape_default_avatar)
                .error(R.drawable.shape_default_avatar);
    }

    @Override
    protected void convert(BaseViewHolder helper, HactivityPeople item) {
        // 昵称
        helper.setText(R.id.tv_name, item.nick_name);
        // 头像
        ImageView headImg = helper.getView(R.id.iv_avatar);
        // The image goes into iv_avatar rather than the img_head id that the comment adapters use.
        Glide.with(mContext).load(item.avatarUrl).apply(avatarOptions).into(headImg);
    }
}
