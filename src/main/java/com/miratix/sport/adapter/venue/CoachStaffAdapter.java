/*
 * Binds CoachStaff records to item_coach_staff rows with name, introduction, up to two tags from
 * coachTypeList, and a picture loaded by Glide with a staff-specific default image.
 */
package com.miratix.sport.adapter.venue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.venue.CoachStaff;

import java.util.List;

public class CoachStaffAdapter extends BaseQuickAdapter<CoachStaff, BaseViewHolder> {

    /**
     * The same default image is the placeholder while loading and the error image when a picture
     * cannot be fetched.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.img_loading_default_coach_staff)
            .error(R.drawable.img_loading_default_coach_staff);


    public CoachStaffAdapter(List<CoachStaff> data) {
        super(R.layout.item_coach_staff, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoachStaff item) {
        helper.setText(R.id.tv_coach_staff_name, item.name)
                .setText(R.id.tv_coach_staff_intro, item.introduce);


        TextView tvTag_1 = helper.getView(R.id.tv_tag_1);
        TextView tvTag_2 = helper.getView(R.id.tv_tag_2);

        List<String> list = item.coachTypeList;
        String tag_1;
        String tag_2;
        // Each case sets both tag views, so a recycled row never shows the previous staff member's
        // tags. No tags hides both, one tag shows only the first, and two or more show the first
        // two.
        switch (list.size()) {
            case 0:
                tvTag_1.setVisibility(View.GONE);
                tvTag_2.setVisibility(View.GONE);
                break;
            case 1:
                tag_1 = list.get(0);
                tvTag_1.setText(tag_1);
                tvTag_1.setVisibility(View.VISIBLE);
                tvTag_2.setVisibility(View.GONE);
                break;
            // Entries past index 1 are dropped, so a list of Yoga, Swim and Boxing shows Yoga and
            // Swim.
            default:
                tag_1 = list.get(0);
                tag_2 = list.get(1);
                tvTag_1.setText(tag_1);
                tvTag_1.setVisibility(View.VISIBLE);
                tvTag_2.setText(tag_2);
                tvTag_2.setVisibility(View.VISIBLE);
                break;
        }

        ImageView imgCoachStaffHead = helper.getView(R.id.img_pic);
        Glide.with(mContext)
                .load(item.pic)
                .apply(requestOptions)
                .into(imgCoachStaffHead);
    }
}
