/*
 * Lists activities in the shared item_my row. Each row loads the picture through Glide with a
 * default image and shows the title, a start countdown that FormatUtils builds from the day and
 * hour fields, and the author line.
 */
package com.miratix.sport.adapter.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.home.HomeItemHactivity;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

/**
 * 活动列表适配器
 */
public class HactivityColumnAdapter extends BaseQuickAdapter<HomeItemHactivity, BaseViewHolder> {
    private RequestOptions imageOptions;

    public HactivityColumnAdapter(List<HomeItemHactivity> data) {
        super(R.layout.item_my, data);

        // Built once; the same placeholder shape is shown while the picture loads and when loading
        // fails.
        imageOptions = new RequestOptions()
                .placeholder(R.drawable.shape_default_picture)
                .error(R.drawable.shape_default_picture);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItemHactivity item) {
        // 图片
        ImageView imgIcon = helper.getView(R.id.img_icon);
        Glide.with(mContext).load(item.pic).apply(imageOptions).into(imgIcon);
        // 标题
        helper.setText(R.id.tv_title, item.title);
        // 开始时间
        helper.setText(R.id.tv_start_time, FormatUtils.formatStartCountdown(item.day, item.hour));
        // 作者
        helper.setText(R.id.tv_school, FormatUtils.formatAuthor(item.authorName));
    }
}
