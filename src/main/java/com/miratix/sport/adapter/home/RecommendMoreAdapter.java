/*
 * Binds recommended daily-question items into rows. Title and label are shown as they are, view
 * count and creation day are turned into display text by FormatUtils, and the cover picture is
 * loaded with Glide, falling back to def_item.
 */
package com.miratix.sport.adapter.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.home.daily.DailyQuestionItemRecommend;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

public class RecommendMoreAdapter extends BaseQuickAdapter<DailyQuestionItemRecommend, BaseViewHolder> {
    /**
     * Shared by every cover load in this adapter; def_item is shown during loading and after a
     * failed load.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.def_item)
            .error(R.drawable.def_item);

    public RecommendMoreAdapter(List<DailyQuestionItemRecommend> data) {
        super(R.layout.item_recommend_more, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DailyQuestionItemRecommend item) {
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_label, item.label)
                .setText(R.id.tv_view_count, FormatUtils.formatViewCount(item.seeNumber))
                .setText(R.id.tv_created_time, FormatUtils.formatTimeAgo(item.day));
        ImageView imageView = helper.getView(R.id.iv_cover);
        Glide.with(mContext)
                .load(item.pic)
                .apply(requestOptions)
                .into(imageView);
    }
}
