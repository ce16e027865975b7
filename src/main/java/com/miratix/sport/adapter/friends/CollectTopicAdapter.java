/*
 * Binds HisHomePageCollectTopic items to item_collect_topic rows. The host switches mode through
 * setMode and redraws the list itself. convert reads mode and each item's isSel to show or hide
 * the selection box, loads the cover through Glide with shared request options, and fills the
 * three text fields through FormatUtils.
 */
package com.miratix.sport.adapter.friends;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.friends.HisHomePageCollect;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

/**
 * Collected topics: cover, hashtag-wrapped name, initiator and participant count, with a selection
 * box while editing.
 */
public class CollectTopicAdapter extends BaseQuickAdapter<HisHomePageCollect.HisHomePageCollectTopic,
        BaseViewHolder> {
    // mode 1 hides the selection box, any other mode shows it
    private int mode = 1;
    /**
     * Built once and reused for every row; def_item shows while a cover loads and also when the
     * load fails.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.def_item)
            .error(R.drawable.def_item);

    /**
     * Read only in convert, so visible rows change only after they are rebound.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public CollectTopicAdapter(List<HisHomePageCollect.HisHomePageCollectTopic> data) {
        super(R.layout.item_collect_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HisHomePageCollect.HisHomePageCollectTopic item) {
        ImageView selectImageView = helper.getView(R.id.iv_select);
        // Visibility is set in both branches because a recycled row may still carry the previous
        // item's state.
        if (mode == 1) {
            selectImageView.setVisibility(View.GONE);
        } else {
            selectImageView.setVisibility(View.VISIBLE);
            // isSel picks between the cbc and cbn images; the flag lives on the item, so a
            // selection outlasts scrolling and rebinding.
            selectImageView.setImageResource(item.isSel ? R.drawable.cbc : R.drawable.cbn);
        }

        ImageView coverView = helper.getView(R.id.iv_cover);
        // Glide ties the request to coverView, so a new load replaces any earlier cover request
        // still pending on a recycled row.
        Glide.with(mContext)
                .load(item.pic)
                .apply(requestOptions)
                .into(coverView);

        helper.setText(R.id.tv_topic_name, FormatUtils.wrapHashtag(item.name))
                .setText(R.id.tv_author, FormatUtils.formatAuthor(item.userName))
                .setText(R.id.tv_join_count, FormatUtils.formatParticipantCount(item.joinNum));
    }
}
