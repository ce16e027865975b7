/*
 * Shows one notice whose id comes from the "noticeId" extra. initEvents creates the
 * ContentPresenter and requests the notice with onVote. The presenter answers through
 * VenueStatusView callbacks that switch the LoadingLayout between content and empty states and
 * render the notice text into mTvContent with RichText. A tap on the LoadingLayout error view
 * repeats the same request, and onDestroy cancels the presenter and clears RichText state bound to
 * this activity.
 */
package com.miratix.sport.ui.venue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.callback.event.share.NoticeDetailsPresenter;
import com.miratix.sport.mvp.presenter.impl.ContentPresenter;
import com.miratix.sport.view.venue.VenueStatusView;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

public class NoticeDetailsActivity extends ToolbarActivity implements VenueStatusView {
    @BindView(R.id.activity_notice_details_container)
    View mContentView;
    @BindView(R.id.activity_notice_details_loadinglayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.activity_notice_details_tv_content)
    TextView mTvContent;

    private NoticeDetailsPresenter presenter;
    private String noticeId;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.notice_details_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_details;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Retry uses presenter and noticeId as they are when tapped, repeating the initial load.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onVote(noticeId));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so it is set before the base class's setup runs.
        noticeId = getIntent().getStringExtra("noticeId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
        RichText.clear(this);
    }

    @Override
    protected void initEvents() {
        presenter = new ContentPresenter(this);
        presenter.onVote(noticeId);
    }

    @Override
    public void hideStatus() {
        mLoadingLayout.showContent();
    }

    @Override
    public void showStatusEmpty() {
        // Shows the empty state and also makes the container visible.
        mLoadingLayout.showEmpty();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStatusTitle(String title) {
        ToastUtil.showToast(context, title);
        mLoadingLayout.showContent();
    }

    @Override
    public void showStatusMessage(String message) {
        // The builder is bound to this activity so that RichText.clear in onDestroy can release
        // it. autoFix is off, one fill drawable serves as both placeholder and error image, and
        // the size pair is passed to RichText unchanged.
        RichTextConfig.RichTextConfigBuild builder = RichText.from(message);
        builder.bind(NoticeDetailsActivity.this);
        builder.autoFix(false);
        builder.placeHolder((source, config, target) -> ContextCompat.getDrawable(context, R.drawable.icon_placeholder_fill));
        builder.errorImage((source, config, target) -> ContextCompat.getDrawable(context, R.drawable.icon_placeholder_fill));
        builder.size(Integer.MAX_VALUE, Integer.MIN_VALUE);
        builder.into(mTvContent);
    }
}
