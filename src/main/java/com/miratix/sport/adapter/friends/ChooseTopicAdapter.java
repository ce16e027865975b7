/*
 * Binds each HomeTopic in the list to an item_choose_topic row: convert fills the topic name and
 * the participant count, both formatted through FormatUtils, and the base adapter keeps the list
 * and recycles rows.
 */
package com.miratix.sport.adapter.friends;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.home.HomeTopic;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

/**
 * Topics to pick from when publishing: the hashtag-wrapped name and the participant count.
 */
public class ChooseTopicAdapter extends BaseQuickAdapter<HomeTopic, BaseViewHolder> {

    public ChooseTopicAdapter(List<HomeTopic> data) {
        super(R.layout.item_choose_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTopic item) {
        // setText returns the holder, so both text fields are set in one chain.
        helper.setText(R.id.tv_topic_name, FormatUtils.wrapHashtag(item.name))
                .setText(R.id.tv_join_count, FormatUtils.formatParticipantCount(item.joinNum));
    }
}
