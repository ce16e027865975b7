/*
 * Binds leaderboard entries into hot-list rows. Each row gets its rank number, user name, grade
 * name and the value string exactly as stored, and its avatar is loaded through Glide with one set
 * of fallback options shared by every row.
 */
package com.miratix.sport.adapter.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.home.RankListData;

import java.util.List;

public class RankingListHotAdapter extends BaseQuickAdapter<RankListData.Rank, BaseViewHolder> {
    /**
     * Built once per adapter and reused by every bind, so each avatar load shows the default
     * avatar while loading and again if the load fails.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.img_default_avatar)
            .error(R.drawable.img_default_avatar);

    public RankingListHotAdapter(List<RankListData.Rank> data) {
        super(R.layout.item_ranking_list_hot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankListData.Rank item) {
        // The rank number goes through String.valueOf to become display text, while value is set
        // unchanged, with no unit or formatting added.
        helper.setText(R.id.tv_rank, String.valueOf(item.no))
                .setText(R.id.tv_name, item.userName)
                .setText(R.id.tv_grade, item.gradeName)
                .setText(R.id.tv_rank_value, item.value);
        ImageView avatarImageView = helper.getView(R.id.iv_avatar);
        Glide.with(mContext)
                .load(item.avatarUrl)
                .apply(requestOptions)
                .into(avatarImageView);
    }
}
