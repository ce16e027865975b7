/*
 * Binds daily-question search results as text rows in item_more_question: the title, the label, a
 * formatted view count and a relative time derived from day.
 */
package com.miratix.sport.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.home.search.SearchItemDailyQuestion;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

/**
 * 搜索 - 每日一问列表适配器
 */
public class MoreQuestionAdapter extends BaseQuickAdapter<SearchItemDailyQuestion, BaseViewHolder> {

    public MoreQuestionAdapter(List<SearchItemDailyQuestion> data) {
        super(R.layout.item_more_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchItemDailyQuestion item) {
        // 标题
        helper.setText(R.id.tv_title, item.title);
        // 标签
        helper.setText(R.id.tv_label, item.label);
        // 访问数
        helper.setText(R.id.tv_visit, FormatUtils.formatViewCount((long) item.seeNumber));
        // 时间
        helper.setText(R.id.tv_time, FormatUtils.formatTimeAgo(item.day));
    }
}
