/*
 * Binds a list of MyVenue records to item_my_venue rows showing name, VIP badge, address, a
 * store-or-field label, formatted distance and a picture loaded by Glide. A display mode set from
 * outside decides whether each row also shows a selection icon, which follows the item's isSel
 * flag.
 */
package com.miratix.sport.adapter.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.personal.MyVenue;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

public class MyVenueAdapter extends BaseQuickAdapter<MyVenue, BaseViewHolder> {

    /**
     * 显示的模式：1.查看 2.选择
     */
    private int displayMode = 1;

    /**
     * 场馆图片的加载选项
     */
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.img_loading_default)
            .error(R.drawable.img_loading_default);

    /**
     * Changes only the stored mode. Rows already on screen keep their icon until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public MyVenueAdapter(List<MyVenue> data) {
        super(R.layout.item_my_venue, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVenue item) {
        //设置是否选中 图标
        ImageView venueStatus = helper.getView(R.id.img_logo);
        // Mode 1 hides the icon, and mode 2 shows it with the selected or normal drawable. Any
        // other value leaves the icon as the layout or an earlier binding of this recycled row
        // left it.
        if (displayMode == 1) {
            venueStatus.setVisibility(View.GONE);
        } else if (displayMode == 2) {
            venueStatus.setVisibility(View.VISIBLE);
            if (item.isSel) {
                venueStatus.setImageResource(R.drawable.icon_venue_is_undertaker);
            } else {
                venueStatus.setImageResource(R.drawable.icon_venue_normal);
            }
        }


        // setGone shows the VIP badge when memType is 1 and removes it from the layout for any
        // other value.
        helper.setText(R.id.tv_venue_name, item.venueName)
                .setGone(R.id.iv_venue_vip, item.memType == 1)
                .setText(R.id.tv_venue_address, item.address);

        TextView tvType = helper.getView(R.id.tv_type);
        if (item.type == 0) {
            tvType.setText(R.string.physical_store);
            tvType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_store_red_text, 0, 0, 0);
        } else if (item.type == 1) {
            tvType.setText(R.string.field);
            tvType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_field_red_text, 0, 0, 0);
        }

        TextView tvDistance = helper.getView(R.id.tv_venue_distance);
        tvDistance.setText(FormatUtils.formatDistance(item.distance));

        ImageView imgIcon = helper.getView(R.id.img_pic);
        Glide.with(mContext)
                .load(item.pic)
                .apply(requestOptions)
                .into(imgIcon);

    }
}
