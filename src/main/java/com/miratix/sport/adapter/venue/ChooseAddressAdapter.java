/*
 * Shows AMap PoiItem entries as item_choose_address rows with only each item's title in the
 * tv_address view, so a point's address or snippet is never displayed.
 */
package com.miratix.sport.adapter.venue;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;

import java.util.List;

public class ChooseAddressAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {


    public ChooseAddressAdapter(List<PoiItem> data) {
        super(R.layout.item_choose_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.tv_address, item.getTitle());
    }
}
