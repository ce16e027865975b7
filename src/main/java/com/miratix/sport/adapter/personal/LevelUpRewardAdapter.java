/*
 * Shows level-up rewards as key/value rows, with each LevelUpReward's k in tv_key and val in
 * tv_value, and no formatting or images.
 */
package com.miratix.sport.adapter.personal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.personal.LevelUpReward;

import java.util.List;

public class LevelUpRewardAdapter extends BaseQuickAdapter<LevelUpReward, BaseViewHolder> {
    public LevelUpRewardAdapter(List<LevelUpReward> data) {
        super(R.layout.item_level_up_reward, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LevelUpReward item) {
        helper.setText(R.id.tv_key, item.k)
                .setText(R.id.tv_value, item.val);
    }
}
