/*
 * Binds each running record from `MyRunData.RunData` into the `wyj_run_data` layout. It loads the
 * record's picture through Glide with a default image for loading and failure, and shows a day
 * heading, distance, total time and pace.
 */
package com.miratix.sport.adapter.personal;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.personal.MyRunData;

import java.util.List;
import java.util.Locale;

public class MyRunDataAdapter extends BaseQuickAdapter<MyRunData.RunData, BaseViewHolder> {

    private RequestOptions requestOptions;

    public MyRunDataAdapter(List<MyRunData.RunData> data) {
        super(R.layout.wyj_run_data, data);

        //图片的占位图
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.wyj_default_photos_two)
                .error(R.drawable.wyj_default_photos_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRunData.RunData item) {
        //图片
        ImageView icon = (ImageView) helper.getView(R.id.imgIcon_POL);
        Glide.with(mContext).load(item.pic).apply(requestOptions).into(icon);

        // The heading joins `day` and `dayMsg` around "日" and ends with " 户外跑"; for example, day
        // "12" and dayMsg "X" give "12日X 户外跑". The mileage gets a trailing space appended, so
        // "5.2" displays as "5.2 ". Time and pace are shown as held.
        helper.setText(R.id.tvTitleMsg_RD, String.format(Locale.CHINA, "%s日%s 户外跑", item.day, item.dayMsg))
                .setText(R.id.tvDistance_RD, item.totalMileage + " ")
                .setText(R.id.tvTime_RD, item.totalTime)
                .setText(R.id.tvAveragePace_RD, item.legSpeed);
    }
}
