/*
 * Binds leaderboard entries into the run-list layout with the same fields and avatar handling as
 * the hot list. The one difference is that the value column passes through the format_km string
 * resource before it is shown.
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
import java.util.Locale;

public class RankingListRunAdapter extends BaseQuickAdapter<RankListData.Rank, BaseViewHolder> {
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.img_default_avatar)
            .error(R.drawable.img_default_avatar);

    public RankingListRunAdapter(List<RankListData.Rank> data) {
        super(R.layout.item_ranking_list_run, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankListData.Rank item) {
        helper.setText(R.id.tv_rank, String.valueOf(item.no))
                .setText(R.id.tv_name, item.userName)
                .setText(R.id.tv_grade, item.gradeName)
                .setText(R.id.tv_rank_value, String.format(Locale.CHINA, mContext.getString(R.string.format_km), item.value));
        ImageView avatarImageView = helper.getView(R.id.iv_avatar);
        Glide.with(mContext)
                .load(item.avatarUrl)
                .apply(requestOptions)
                .into(avatarImageView);
    }
}
