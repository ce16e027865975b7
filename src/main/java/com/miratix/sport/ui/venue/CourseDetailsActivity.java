/*
 * Shows one course's picture, title, price, joined count and HTML content, and opens
 * SignUpActivity for it. The courseId extra is read in onCreate; initEvents creates the presenter
 * and requests the details, and the error view repeats that request. showCourseAndShare stores the
 * details that startSignUp needs, so a tap on sign-up before they arrive does nothing. The
 * remaining callbacks show toasts or switch the loading layout between content and error.
 */
package com.miratix.sport.ui.venue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.bean.venue.details.CourseDetails;
import com.miratix.sport.callback.event.share.CourseDetailsInteractor;
import com.miratix.sport.mvp.presenter.impl.CourseDetailsPresenter;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.view.venue.CourseDetailsView;
import com.miratix.sport.widget.LoadingLayout;

import java.util.Locale;

/**
 * 课程详情: one course of a venue, loaded by the "courseId" extra, with its sign-up.
 */
public class CourseDetailsActivity extends ToolbarActivity implements CourseDetailsView {

    private LoadingLayout mLoadingLayout;
    private ImageView mIvPic;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvJoinNumber;
    private TextView mTvContent;

    private CourseDetailsInteractor presenter;
    private String courseId;
    private CourseDetails details;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.course_details);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details_sign_up;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so courseId already holds the extra when the request is made
        // in initEvents.
        courseId = getIntent().getStringExtra("courseId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mLoadingLayout = findViewById(R.id.loading_layout);
        mIvPic = findViewById(R.id.iv_pic);
        mTvTitle = findViewById(R.id.tv_title);
        mTvPrice = findViewById(R.id.tv_price);
        mTvJoinNumber = findViewById(R.id.tv_join_number);
        mTvContent = findViewById(R.id.tv_content);
        findViewById(R.id.tv_sign_up).setOnClickListener(v -> startSignUp());
        // Retries the same details request that initEvents makes.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onImageUrl(courseId));
    }

    @Override
    protected void initEvents() {
        presenter = new CourseDetailsPresenter(this);
        presenter.onImageUrl(courseId);
    }

    /**
     * Course sign-up is order type 0; a course of type 0 is signed up for, any other is booked.
     */
    private void startSignUp() {
        if (details != null) {
            Intent intent = new Intent(context, SignUpActivity.class);
            intent.putExtra("objectId", courseId);
            intent.putExtra("orderType", 0);
            intent.putExtra("joinType", details.type);
            // Only a price of exactly 0 counts as free: 0 gives isFree 0, while 9.9 gives 1.
            intent.putExtra("isFree", details.price == 0 ? 0 : 1);
            intent.putExtra("price", details.price);
            intent.putExtra("titleType", details.type == 0 ? 1 : 2);
            startActivity(intent);
        }
    }

    @Override
    public void showCourseAndShare(CourseDetails details, ShareData shareData) {
        this.details = details;
        // Glide loads the picture into mIvPic, with its load tied to this activity's lifecycle.
        Glide.with(this).load(details.pic).into(mIvPic);
        mTvTitle.setText(details.title);
        // Two decimals after the yuan sign, so 12.5 shows as ¥12.50.
        mTvPrice.setText(String.format(Locale.CHINA, "¥%.2f", details.price));
        // Joined count over capacity: joinNumber 3 and number 20 show as 3/20.
        mTvJoinNumber.setText(String.format(Locale.CHINA, "%d/%d", details.joinNumber, details.number));
        // A null content shows an empty text; otherwise the HTML is rendered as styled text.
        mTvContent.setText(details.content == null ? "" : Html.fromHtml(details.content));
    }

    /**
     * The details request completed.
     */
    @Override
    public void reloadCourse() {
        mLoadingLayout.showContent();
    }

    @Override
    public void showCoursePrice(String price) {
        ToastUtil.showToast(context, price);
        mLoadingLayout.showError();
    }

    @Override
    public void showCourseEmpty() {
        mLoadingLayout.showError();
    }

    @Override
    public void showCourseName(String name) {
        ToastUtil.showToast(context, name);
    }

    @Override
    public void showCourseIntro(String intro) {
        ToastUtil.showToast(context, intro);
    }

    @Override
    public void refreshCourse() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void hideCourse() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's work once the activity is destroyed.
        presenter.cancel();
    }
}
