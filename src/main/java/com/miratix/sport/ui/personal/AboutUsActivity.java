/*
 * Shows the about-us page. initEvents makes the presenter and asks it to load at once, and the
 * result fills the text fields and the picture. The LoadingLayout switches between content and
 * error, and a tap on the error view repeats the same load so a failed request can be retried.
 * onDestroy cancels the presenter.
 */
package com.miratix.sport.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.AboutUs;
import com.miratix.sport.mvp.contract.ClearNotice;
import com.miratix.sport.personal.view.AboutUsView;
import com.miratix.sport.presenter.personal.AboutUsPresenter;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

/**
 * 关于我们: the about-us text, picture, e-mail and WeChat number, loaded once.
 */
public class AboutUsActivity extends ToolbarActivity implements AboutUsView {

    private LoadingLayout mLoadingLayout;
    private ImageView mIvPicture;
    private TextView mTvContent;
    private TextView mTvEmail;
    private TextView mTvWxNumber;

    private ClearNotice presenter;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.about_us);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mLoadingLayout = findViewById(R.id.loading_layout);
        mIvPicture = findViewById(R.id.iv_picture);
        mTvContent = findViewById(R.id.tv_content);
        mTvEmail = findViewById(R.id.tv_email);
        mTvWxNumber = findViewById(R.id.tv_wx_number);
        // The listener reads presenter only when tapped, so it can be set before initEvents builds
        // it.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onClearNotice());
    }

    @Override
    protected void initEvents() {
        presenter = new AboutUsPresenter(this);
        // This is the same call the error-view retry makes.
        presenter.onClearNotice();
    }

    @Override
    public void showAboutUs(AboutUs aboutUs) {
        mTvContent.setText(aboutUs.content);
        mTvEmail.setText(aboutUs.email);
        mTvWxNumber.setText(aboutUs.wxNumber);
        // Glide.with(this) ties the image load to this activity's lifecycle, so it stops when the
        // screen goes away.
        Glide.with(this).load(aboutUs.picture).into(mIvPicture);
        // Content is shown only after every field is set.
        mLoadingLayout.showContent();
    }

    @Override
    public void showAboutUsError(String error) {
        ToastUtil.showToast(context, error);
        // Showing the error view is what makes a retry tap possible.
        mLoadingLayout.showError();
    }

    /**
     * The presenter calls this when the request completes.
     */
    @Override
    public void showContent() {
        mLoadingLayout.showContent();
    }

    /**
     * The presenter calls this on a failure without a server message.
     */
    @Override
    public void showNetworkError() {
        ToastUtil.showToastResId(context, R.string.net_error);
        mLoadingLayout.showError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }
}
