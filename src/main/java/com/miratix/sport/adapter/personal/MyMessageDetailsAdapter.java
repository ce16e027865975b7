/*
 * Binds one message in a conversation: relative creation time, the sender's avatar through Glide
 * with a default avatar while loading or on failure, and the message text. No other fields of the
 * item are shown.
 */
package com.miratix.sport.adapter.personal;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.personal.MyMessageDetails;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

/**
 * 会话详情
 */
public class MyMessageDetailsAdapter extends BaseQuickAdapter<MyMessageDetails, BaseViewHolder> {

    private RequestOptions requestOptions;

    public MyMessageDetailsAdapter(List<MyMessageDetails> data) {
        super(R.layout.wyj_personage_operate6, data);

        //头像的占位图
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.wyj_default_photos)
                .error(R.drawable.wyj_default_photos);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMessageDetails item) {
        // `create_time` goes through the same relative-date formatter as the message list and the
        // feed, so timestamps read alike across these screens.
        helper.setText(R.id.tvCreateTime_FI, FormatUtils.formatRelativeDate(item.create_time));
        //头像
        ImageView icon_POL = (ImageView) helper.getView(R.id.imgIcon_FI);
        Glide.with(mContext).load(item.pic).apply(requestOptions).into(icon_POL);
        helper.setText(R.id.tvImportantMsg_POC,item.msg);
    }
}
