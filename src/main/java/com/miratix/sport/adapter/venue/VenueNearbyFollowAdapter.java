/*
 * Fills item_venue_nearby_follow rows from Venue records with name, VIP badge, address, a
 * store-or-field type label, formatted distance and a picture loaded by Glide.
 */
package com.miratix.sport.adapter.venue;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.venue.Venue;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

public class VenueNearbyFollowAdapter extends BaseQuickAdapter<Venue, BaseViewHolder> {

    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.img_loading_default)
            .error(R.drawable.img_loading_default);

    public VenueNearbyFollowAdapter(List<Venue> data) {
        super(R.layout.item_venue_nearby_follow, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Venue item) {
        // setGone keeps the VIP badge visible only when memType is 1.
        helper.setText(R.id.tv_follow_venue_name, item.venueName)
                .setGone(R.id.iv_venue_vip, item.memType == 1)
                .setText(R.id.tv_address, item.address);

        TextView tvType = helper.getView(R.id.tv_venue_type);
        // Type 0 gets the physical store text and icon, and type 1 gets the field text and icon.
        // Any other type changes nothing, so the view keeps the layout's text or that of the row
        // it last showed.
        if (item.type == 0) {
            tvType.setText(R.string.physical_store);
            tvType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_store_red_text, 0, 0, 0);
        } else if (item.type == 1) {
            tvType.setText(R.string.field);
            tvType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_field_red_text, 0, 0, 0);
        }

        // FormatUtils.formatDistance produces the distance text.
        helper.setText(R.id.tv_distance, FormatUtils.formatDistance(item.distance));

        ImageView imgIcon = helper.getView(R.id.img_pic);
        Glide.with(mContext)
                .load(item.pic)
                .apply(requestOptions)
                .into(imgIcon);
    }
}
