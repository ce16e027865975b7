/*
 * Fills each row of `wyj_personage_operate2` with an activity's title, time text, formatted author
 * and picture, with a default picture while loading and on failure. The binding matches
 * `MyHActivityAdapter` view for view; only the item bean differs.
 */
package com.miratix.sport.adapter.personal;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.personal.MyActivityVActivity;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

/**
 * 活动列表适配器
 */

public class MyVActivityAdapter extends BaseQuickAdapter<MyActivityVActivity, BaseViewHolder> {

    private RequestOptions requestOptions;

    public MyVActivityAdapter(List<MyActivityVActivity> data) {
        super(R.layout.wyj_personage_operate2, data);

        //图片的占位图
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.wyj_default_picture)
                .error(R.drawable.wyj_default_picture);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyActivityVActivity item) {
        // Title and time text are shown as held, while the author name is passed through
        // `FormatUtils.formatAuthor` first.
        helper.setText(R.id.tvTitle_POL, item.title)
                .setText(R.id.tvTime_POL, item.timeMsg)
                .setText(R.id.tvInitiate_POL, FormatUtils.formatAuthor(item.authorName));
        //图片    活动的图片
        ImageView icon_POL = (ImageView) helper.getView(R.id.imgIcon_POL);
        Glide.with(mContext).load(item.pic).apply(requestOptions).into(icon_POL);
    }
}
