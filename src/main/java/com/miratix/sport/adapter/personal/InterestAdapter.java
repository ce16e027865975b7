/*
 * Adapter for InterestLabel items. Its protected constructor lets it be created only from this
 * package or from a subclass, and it passes null as the initial data.
 */
package com.miratix.sport.adapter.personal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.bean.personal.InterestLabel;

public class InterestAdapter extends BaseQuickAdapter<InterestLabel, BaseViewHolder> {

    protected InterestAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, InterestLabel item) {

    }
}
