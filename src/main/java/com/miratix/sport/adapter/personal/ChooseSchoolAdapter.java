/*
 * Lists points of interest from the AMap search SDK as schools to choose from, showing only each
 * PoiItem's title in an item_choose_university row.
 */
package com.miratix.sport.adapter.personal;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;

import java.util.List;

public class ChooseSchoolAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    public ChooseSchoolAdapter(List<PoiItem> data) {
        super(R.layout.item_choose_university, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.tv_school_name, item.getTitle());
    }
}
