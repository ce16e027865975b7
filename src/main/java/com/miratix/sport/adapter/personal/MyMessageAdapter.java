/*
 * Binds a message list row: name, message text, type text and relative creation time, with the
 * item's picture loaded through Glide. The same default drawable is shown while the picture loads
 * and when it fails.
 */
package com.miratix.sport.adapter.personal;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.personal.MyMessage;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

/**
 * 我的消息界面
 */

public class MyMessageAdapter extends BaseQuickAdapter<MyMessage, BaseViewHolder> {

    private RequestOptions requestOptions;

    public MyMessageAdapter(List<MyMessage> data) {
        super(R.layout.wyj_personage_operate5, data);

        //图片的占位图
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.wyj_default_photos_two)
                .error(R.drawable.wyj_default_photos_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMessage item) {
        // `typeMsg` is written into the view named for time, while the actual creation time goes
        // into `tvCreateTime_FI` after `formatRelativeDate`.
        helper.setText(R.id.tvName_POC, item.name)
                .setText(R.id.tvImportantMsg_POC, item.msg)
                .setText(R.id.tvTime_POC, item.typeMsg)
                .setText(R.id.tvCreateTime_FI, FormatUtils.formatRelativeDate(item.create_time));
        //图片
        ImageView icon_POL = (ImageView) helper.getView(R.id.imgIcon_POL);
        Glide.with(mContext).load(item.pic).apply(requestOptions).into(icon_POL);
    }
}
