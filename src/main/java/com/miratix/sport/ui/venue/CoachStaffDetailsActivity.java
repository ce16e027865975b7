/*
 * Shows one coach's details for the id passed in the "coachId" extra. A CoachDetailsPresenter,
 * created in initData(), requests them with onText(coachId) and calls back through
 * VenueCoachDetailView. showCoachDetails fills the photo, name, introduction, up to two type
 * labels and a rich-text body, and hideCoachDetails reveals the content. reloadCoachDetails or
 * showCoachIntro switch to the error view, and a tap on that view repeats the request. Rich text
 * bound to this activity is released in onDestroy.
 */
package com.miratix.sport.ui.venue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.venue.CoachStaffDetails;
import com.miratix.sport.mvp.presenter.impl.CoachDetailsPresenter;
import com.miratix.sport.view.venue.VenueCoachDetailView;
import com.miratix.sport.callback.event.share.CoachStaffDetailsPresenter;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;
import com.miratix.sport.widget.ThreeTwoRoundImageView;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

import java.util.List;

/**
 * 教练详情
 */
public class CoachStaffDetailsActivity extends ToolbarActivity implements VenueCoachDetailView {

    @BindView(R.id.container) View mContentView;
    @BindView(R.id.loadingLayout) LoadingLayout mLoadingLayout;
    @BindView(R.id.iv_image) ThreeTwoRoundImageView mIvImage;
    @BindView(R.id.tv_coach_type1) TextView mTvCoachType1;
    @BindView(R.id.tv_coach_type2) TextView mTvCoachType2;
    @BindView(R.id.tv_name) TextView mTvName;
    @BindView(R.id.tv_introduce) TextView mTvIntroduce;
    @BindView(R.id.tv_content) TextView mTvContent;

    private String coachId;
    private CoachStaffDetailsPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coach_staff_details;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.title_act_coach_details);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // 重加载点击
        mLoadingLayout.setOnErrorViewClickListener(() -> {
            presenter.onText(coachId);
        });
    }

    @Override
    public void showCoachDetails(CoachStaffDetails details) {
        // 图片
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_app_placeholder)
                .error(R.drawable.ic_app_placeholder);
        // Loaded through Glide into the rounded image view, with ic_app_placeholder shown both
        // while loading and when loading fails.
        Glide.with(activity)
                .load(details.pic)
                .apply(options)
                .into(mIvImage);
        // 教练名字
        mTvName.setText(details.name);
        // 教练简介
        mTvIntroduce.setText(details.introduce);
        // 教练类别
        List<String> type = details.coachTypeList;
        // Only the first two types are shown, so a third type is never displayed. An empty list
        // leaves both labels untouched.
        switch (Math.min(type.size(), 2)) {
            // With one type only the first label is filled and shown; mTvCoachType2 keeps whatever
            // visibility the layout gives it.
            case 1:
                String coachType1 = type.get(0);
                mTvCoachType1.setText(coachType1);
                mTvCoachType1.setVisibility(View.VISIBLE);
                break;
            case 2:
                String coachType_1 = type.get(0);
                String coachType_2 = type.get(1);
                mTvCoachType1.setText(coachType_1);
                mTvCoachType1.setVisibility(View.VISIBLE);
                mTvCoachType2.setText(coachType_2);
                mTvCoachType2.setVisibility(View.VISIBLE);
                break;
        }
        // 详细介绍
        RichTextConfig.RichTextConfigBuild builder = RichText.from(details.content);
        // bind(this) ties the rendered content to this activity so RichText.clear(this) in
        // onDestroy can release it; images inside the body show ic_app_placeholder while loading
        // and on error.
        builder.bind(this);
        builder.autoFix(false);
        builder.placeHolder((imageUrl, text, imageHolder) -> {
            return ContextCompat.getDrawable(context, R.drawable.ic_app_placeholder);
        });
        builder.errorImage((imageUrl, text, imageHolder) -> {
            return ContextCompat.getDrawable(context, R.drawable.ic_app_placeholder);
        });
        builder.size(Integer.MAX_VALUE, Integer.MIN_VALUE);
        builder.into(mTvContent);
    }

    @Override
    public void hideCoachDetails() {
        // Switches the loading layout to its content and makes mContentView visible; no other
        // callback here reveals the content.
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void reloadCoachDetails() {
        mLoadingLayout.showError();
    }

    @Override
    public void showCoachIntro(String error) {
        ToastUtil.showToast(context, error);
        mLoadingLayout.showError();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // coachId is read before super.onCreate so it is already set if the base class runs
        // initData() from there, since initData() sends it straight to the presenter.
        coachId = getIntent().getStringExtra("coachId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
        // Releases what builder.bind(this) tied to this activity in showCoachDetails.
        RichText.clear(this);
    }

    @Override
    protected void initData() {
        // 初始化presenter
        presenter = new CoachDetailsPresenter(this);
        // 请求教练详情
        presenter.onText(coachId);
    }
}
