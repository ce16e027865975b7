/*
 * Renders the user's activities as a sectioned list with four item types: a header and rows for
 * the H kind, then a header and rows for the V kind. Both row kinds use the same item_hot_activity
 * layout and bind the same fields, namely title, ready-made timeMsg, author via formatAuthor and a
 * Glide-loaded cover. Each row kind is still cast to its own bean class. Header rows only expose
 * the delete icon for child clicks.
 */
package com.miratix.sport.adapter.personal;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.personal.MyActivityHActivity;
import com.miratix.sport.bean.personal.MyActivityMultipleItem;
import com.miratix.sport.bean.personal.MyActivityVActivity;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

public class MyActivityAdapter extends BaseMultiItemQuickAdapter<MyActivityMultipleItem, BaseViewHolder> {
    /**
     * Set once in the constructor and shared by every cover load; def_item is shown while loading
     * and when a load fails.
     */
    private RequestOptions requestOptions;

    public MyActivityAdapter(List<MyActivityMultipleItem> data) {
        super(data);
        addItemType(MyActivityMultipleItem.TITLE_H_ACTIVITY, R.layout.item_activity_header);
        // H_ACTIVITY and V_ACTIVITY both map to item_hot_activity, so the ids bound in both row
        // cases must exist in that one layout.
        addItemType(MyActivityMultipleItem.H_ACTIVITY, R.layout.item_hot_activity);
        addItemType(MyActivityMultipleItem.TITLE_V_ACTIVITY, R.layout.item_activity_header_vertical);
        addItemType(MyActivityMultipleItem.V_ACTIVITY, R.layout.item_hot_activity);

        requestOptions = new RequestOptions()
                .placeholder(R.drawable.def_item)
                .error(R.drawable.def_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyActivityMultipleItem item) {
        switch (helper.getItemViewType()) {
            case MyActivityMultipleItem.TITLE_H_ACTIVITY:
                // Header rows bind no data; they only make the addOnClickListener call on iv_delete.
                helper.addOnClickListener(R.id.iv_delete);
                break;
            // The braces give each row case its own scope, which lets both cases declare a local
            // named coverImageView.
            case MyActivityMultipleItem.H_ACTIVITY: {
                // The cast is unchecked: an H_ACTIVITY item of any other class throws
                // ClassCastException here.
                MyActivityHActivity hActivity = (MyActivityHActivity) item;
                helper.setText(R.id.tv_title, hActivity.title)
                        .setText(R.id.tv_start_time, hActivity.timeMsg)
                        .setText(R.id.tv_author, FormatUtils.formatAuthor(hActivity.authorName));
                ImageView coverImageView = helper.getView(R.id.iv_cover);
                Glide.with(mContext)
                        .load(hActivity.pic)
                        .apply(requestOptions)
                        .into(coverImageView);

                break;
            }
            // The vertical header behaves like the horizontal one and reports taps on iv_delete
            // through the item-child-click listener.
            case MyActivityMultipleItem.TITLE_V_ACTIVITY:
                helper.addOnClickListener(R.id.iv_delete);
                break;
            case MyActivityMultipleItem.V_ACTIVITY: {
                // A V_ACTIVITY item must be a MyActivityVActivity, or this cast throws during
                // binding.
                MyActivityVActivity vActivity = (MyActivityVActivity) item;
                helper.setText(R.id.tv_title, vActivity.title)
                        .setText(R.id.tv_start_time, vActivity.timeMsg)
                        .setText(R.id.tv_author, FormatUtils.formatAuthor(vActivity.authorName));
                ImageView coverImageView = helper.getView(R.id.iv_cover);
                Glide.with(mContext)
                        .load(vActivity.pic)
                        .apply(requestOptions)
                        .into(coverImageView);
                break;
            }
            default:
                break;
        }
    }
}
