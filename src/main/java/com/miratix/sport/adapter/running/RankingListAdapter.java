/*
 * Renders ranking entries into item_ranking_list rows with the rank value, an avatar fetched by
 * Glide, the user name and the legSpeed value in the time slot.
 */
package com.miratix.sport.adapter.running;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.running.AtyRankListData;

import java.util.List;

public class RankingListAdapter extends BaseQuickAdapter<AtyRankListData.Rank, BaseViewHolder> {

    /**
     * Shared by every row, the default head image shows while an avatar loads and replaces it when
     * the load fails.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.img_head_default)
            .error(R.drawable.img_head_default);

    public RankingListAdapter(List<AtyRankListData.Rank> data) {
        super(R.layout.item_ranking_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AtyRankListData.Rank item) {
        helper.setText(R.id.tv_rank, item.no);

        ImageView headPic = helper.getView(R.id.iv_head_pic);

        Glide.with(mContext)
                .load(item.avatarUrl)
                .apply(requestOptions)
                .into(headPic);

        // legSpeed is shown as given, with no formatting applied.
        helper.setText(R.id.tv_user_name, item.userName)
                .setText(R.id.tv_time, item.legSpeed);
    }
}
