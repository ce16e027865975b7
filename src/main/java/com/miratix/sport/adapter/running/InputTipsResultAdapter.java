/*
 * Shows each RunningInputTips entry as an item_input_tips_result row with its name as the title
 * and its address below it. No other state or click handling is kept here.
 */
package com.miratix.sport.adapter.running;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.running.RunningInputTips;

import java.util.List;

public class InputTipsResultAdapter extends BaseQuickAdapter<RunningInputTips, BaseViewHolder> {


    public InputTipsResultAdapter(List<RunningInputTips> data) {
        super(R.layout.item_input_tips_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RunningInputTips item) {

        helper.setText(R.id.tv_input_tips_result_title, item.name)
                // 输入提示结果的地址
                .setText(R.id.tv_input_tips_result_address, item.address);

    }
}
