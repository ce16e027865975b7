/*
 * Binds home-page topic cards. The cover picture is loaded with Glide first, then the topic name
 * is wrapped as a hashtag, and the author and participant count are set as text built by
 * FormatUtils.
 */
package com.miratix.sport.adapter.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.home.HomeItemTopic;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<HomeItemTopic, BaseViewHolder> {
    /**
     * Reused for every cover load; def_item covers both the loading state and a failed load.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.def_item)
            .error(R.drawable.def_item);

    public TopicAdapter(List<HomeItemTopic> data) {
        super(R.layout.item_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItemTopic item) {
        ImageView coverView = helper.getView(R.id.iv_cover);

        Glide.with(mContext)
                .load(item.pic)
                .apply(requestOptions)
                .into(coverView);

        // The three text views only show FormatUtils output, so changes to that wording belong in
        // FormatUtils, not here.
        helper.setText(R.id.tv_topic_name, FormatUtils.wrapHashtag(item.name))
                .setText(R.id.tv_author, FormatUtils.formatAuthor(item.authorName))
                .setText(R.id.tv_join_count, FormatUtils.formatParticipantCount(item.joinNum));
    }
}
