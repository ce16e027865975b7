/*
 * Binds rows of suggested users from item_interested_people: the nickname, a fan line built from
 * fan count and grade name, and the avatar with a default portrait while loading and on failure.
 * Each row also has a follow button, visible only when isFollow is 0, whose taps reach the
 * adapter's child-click listener.
 */
package com.miratix.sport.adapter.friends;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.friends.InterestedPeople;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

/**
 * Description: 感兴趣的人列表适配器
 */
public class InterestedPeopleAdapter extends BaseQuickAdapter<InterestedPeople, BaseViewHolder> {
    /**
     * Built once and reused for every avatar load.
     */
    private RequestOptions requestOptions;

    public InterestedPeopleAdapter(@Nullable List<InterestedPeople> data) {
        super(R.layout.item_interested_people, data);
        // 默认头像作为占位图和错误图
        requestOptions = new RequestOptions().placeholder(R.drawable.ic_default_user_head_portrait).error(R.drawable.ic_default_user_head_portrait);
    }

    @Override
    protected void convert(BaseViewHolder helper, InterestedPeople item) {
        helper.setText(ID_USER_NAME, item.nick_name)//用户名
                .setText(ID_FANS, FormatUtils.formatFans(item.fansCount, item.gradeName))//粉丝数
                .setGone(ID_BTN_FOLLOW, item.isFollow == 0);
        ImageView imageView = helper.getView(ID_AVATAR);
        Glide.with(mContext).load(item.avatarUrl).apply(requestOptions).into(imageView);
        helper.addOnClickListener(ID_BTN_FOLLOW);//关注
    }

    private static final int ID_AVATAR = R.id.civ_avatar;//头像
    private static final int ID_USER_NAME = R.id.tv_nick_name;//用户名
    private static final int ID_FANS = R.id.tv_fans;//粉丝
    private static final int ID_BTN_FOLLOW = R.id.tv_follow;//关注
}
