/*
 * Builds the venue details list from mixed rows: a title for recommended activities, activity
 * cards, a title for training courses, and courses in a small or big layout. The constructor
 * registers one layout per item type. BaseMultiItemQuickAdapter inflates the layout that matches
 * each item's type, and convert branches on the same type to cast the item and fill its views.
 * Title rows carry no data and are left as inflated.
 */
package com.miratix.sport.adapter.venue;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.venue.details.VenueDetailsMultipleItem;
import com.miratix.sport.bean.venue.details.VenueDetailsRecommendActivity;
import com.miratix.sport.bean.venue.details.VenueDetailsRecommendCourse;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

public class VenueDetailsAdapter extends BaseMultiItemQuickAdapter<VenueDetailsMultipleItem, BaseViewHolder> {

    private RequestOptions requestOptions;


    public VenueDetailsAdapter(List<VenueDetailsMultipleItem> data) {
        super(data);
        addItemType(VenueDetailsMultipleItem.VENUE_DETAILS_RECOMMEND_ACTIVITY_TITLE, R.layout.item_venue_details_recommend_title);
        addItemType(VenueDetailsMultipleItem.VENUE_DETAILS_ACTIVITY, R.layout.item_venue_details_recommend_activity);
        addItemType(VenueDetailsMultipleItem.VENUE_DETAILS_RECOMMEND_COURSE_TITLE, R.layout.item_venue_details_train_title);
        // Both course types are registered with different layouts but are bound by one shared case
        // below, so each of those layouts must contain every course view id that case looks up.
        addItemType(VenueDetailsMultipleItem.VENUE_DETAILS_COURSE_SMALL, R.layout.item_venue_details_train_item);
        addItemType(VenueDetailsMultipleItem.VENUE_DETAILS_COURSE_BIG, R.layout.item_venue_details_recommend_course);

        requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_loading_default)
                .error(R.drawable.img_loading_default);

    }

    @Override
    protected void convert(BaseViewHolder helper, VenueDetailsMultipleItem item) {
        // Each cast below relies on the item type matching the class. An item reporting
        // VENUE_DETAILS_ACTIVITY must be a VenueDetailsRecommendActivity, and either course type
        // must be a VenueDetailsRecommendCourse, or a ClassCastException is thrown.
        switch (helper.getItemViewType()) {
            // 推荐标题
            case VenueDetailsMultipleItem.VENUE_DETAILS_RECOMMEND_ACTIVITY_TITLE:
                break;
            // 推荐活动
            case VenueDetailsMultipleItem.VENUE_DETAILS_ACTIVITY:
                VenueDetailsRecommendActivity venueDetailsRecommendActivity = (VenueDetailsRecommendActivity) item;

                // FormatUtils.formatStartCountdown builds the start line from the day and hour
                // fields, and FormatUtils.formatAuthor builds the organizer line.
                helper.setText(R.id.tv_activity_title, venueDetailsRecommendActivity.title)
                        .setText(R.id.tv_activity_start_time, FormatUtils.formatStartCountdown(venueDetailsRecommendActivity.day, venueDetailsRecommendActivity.hour))
                        .setText(R.id.tv_organizer, FormatUtils.formatAuthor(venueDetailsRecommendActivity.authorName));

                ImageView img = helper.getView(R.id.img_pic);
                Glide.with(mContext)
                        .load(venueDetailsRecommendActivity.pic)
                        .apply(requestOptions)
                        .into(img);
                break;
            // 培训标题
            case VenueDetailsMultipleItem.VENUE_DETAILS_RECOMMEND_COURSE_TITLE:
                break;
            // 培训课程与推荐课程
            case VenueDetailsMultipleItem.VENUE_DETAILS_COURSE_SMALL:
            case VenueDetailsMultipleItem.VENUE_DETAILS_COURSE_BIG:
                VenueDetailsRecommendCourse venueDetailsTrainCourse = (VenueDetailsRecommendCourse) item;

                helper.setText(R.id.tv_course_title, venueDetailsTrainCourse.title)
                        .setText(R.id.tv_teaching_effect, venueDetailsTrainCourse.isPay)
                        .setText(R.id.tv_course_type, venueDetailsTrainCourse.courseType)
                        .setText(R.id.tv_start_time, FormatUtils.formatStartCountdown(venueDetailsTrainCourse.day, venueDetailsTrainCourse.hour));

                // img was declared in the activity case. A switch body is one scope, so the
                // variable is reused here and assigned fresh before use.
                img = helper.getView(R.id.img_pic);
                Glide.with(mContext)
                        .load(venueDetailsTrainCourse.pic)
                        .apply(requestOptions)
                        .into(img);
                break;
        }

    }
}
