/*
 * Binds activity search results as text-only rows in item_more_hactivity: the title, a start
 * countdown from day and hour, and the author line built from nick_name. No images are loaded, so
 * the adapter keeps no request options.
 */
package com.miratix.sport.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.home.search.SearchItemHactivity;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

/**
 * 搜索 - 活动列表适配器
 */
public class MoreHActivityAdapter extends BaseQuickAdapter<SearchItemHactivity, BaseViewHolder> {

    public MoreHActivityAdapter(List<SearchItemHactivity> data) {
        super(R.layout.item_more_hactivity, data);
    }

    /**
     * Uses the same countdown and author formatting as the home activity rows, fed from this
     * search bean's fields.
     */
    @Override
    protected void convert(BaseViewHolder helper, SearchItemHactivity item) {
        // 标题
        helper.setText(R.id.tv_title, item.title);
        // 开始时间
        helper.setText(R.id.tv_start_time, FormatUtils.formatStartCountdown(item.day,item.hour));
        // 昵称
        helper.setText(R.id.tv_school, FormatUtils.formatAuthor(item.nick_name));
    }
}
