/*
 * Lists the user's own runs in the item_my row that the activity list also uses, showing the
 * title, a ready-made time message, the author line and a picture loaded with a default image.
 */
package com.miratix.sport.adapter.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.home.MyRun;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

/**
 * 我的运动列表的适配器
 */
public class MyRunningAdapter extends BaseQuickAdapter<MyRun, BaseViewHolder> {
    private RequestOptions imageOptions;

    public MyRunningAdapter(List<MyRun> data) {
        super(R.layout.item_my, data);

        // The default picture shape is used both while the picture loads and when loading fails.
        imageOptions = new RequestOptions()
                .placeholder(R.drawable.shape_default_picture)
                .error(R.drawable.shape_default_picture);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRun item) {
        // 标题
        helper.setText(R.id.tv_title, item.title);
        // 隐藏运动时间
        helper.setGone(R.id.tv_cellphone, false);
        // 时间
        helper.setText(R.id.tv_start_time, item.timeMsg);
        // 作者
        helper.setText(R.id.tv_school, FormatUtils.formatAuthor(item.authorName));
        // 图片
        ImageView imgIcon = helper.getView(R.id.img_icon);
        Glide.with(mContext).load(item.pic).apply(imageOptions).into(imgIcon);
    }
}
