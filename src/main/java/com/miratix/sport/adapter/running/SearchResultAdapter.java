/*
 * Lists AMap PoiItem results with a title and an address line. It marks the row at
 * selectedPosition with a logo and hides the address of a leading "regeo" entry.
 */
package com.miratix.sport.adapter.running;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    private int selectedPosition = 0;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public SearchResultAdapter(List<PoiItem> data) {
        super(R.layout.item_search_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        // The address joins city, district name and snippet with no separator, so city A, district
        // B and snippet C print as ABC.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_search_result_address, item.getCityName() + item.getAdName() + item.getSnippet());

        ImageView imgLogo = helper.getView(R.id.img_logo);
        // The check uses the adapter position, so with the default of 0 the first row starts
        // selected.
        imgLogo.setVisibility(((helper.getAdapterPosition() == selectedPosition)) ? View.VISIBLE : View.INVISIBLE);

        TextView tvSubTitle = helper.getView(R.id.tv_search_result_address);
        tvSubTitle.setVisibility((helper.getAdapterPosition() == 0) && item.getPoiId().equals("regeo") ? View.GONE : View.VISIBLE);

    }
}
