/*
 * Binds topic search results as plain text in item_more_topic: the name wrapped by wrapHashtag, a
 * participant count from formatParticipantCount and the starter's author line.
 */
package com.miratix.sport.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.home.search.SearchItemTopic;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

/**
 * 搜索 - 热门话题列表适配器
 */
public class MoreTopicAdapter extends BaseQuickAdapter<SearchItemTopic, BaseViewHolder> {

    public MoreTopicAdapter(List<SearchItemTopic> data) {
        super(R.layout.item_more_topic, data);
    }

    /**
     * Unlike the home topic cards, which use formatCountWan, these rows format the count with
     * formatParticipantCount.
     */
    @Override
    protected void convert(BaseViewHolder helper, SearchItemTopic item) {
        // 标题
        helper.setText(R.id.tv_title, FormatUtils.wrapHashtag(item.name));
        // 参与人数
        helper.setText(R.id.tv_join, FormatUtils.formatParticipantCount(item.joinNum));
        // 发起者
        helper.setText(R.id.tv_school, FormatUtils.formatAuthor(item.authorName));
    }
}
