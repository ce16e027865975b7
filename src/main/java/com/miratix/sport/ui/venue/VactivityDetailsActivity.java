/*
 * Shows one venue activity's picture, title, price, joined count and HTML content, and opens
 * SignUpActivity for it. The sActivityId extra is read in onCreate; initEvents creates the
 * presenter and requests the details, and the error view repeats that request. showDetailsAndShare
 * stores the details that startSignUp needs, so a tap on sign-up before they arrive does nothing.
 * The remaining callbacks show toasts or switch the loading layout between content and error.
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
import com.miratix.sport.bean.venue.details.VactivityDetails;
import com.miratix.sport.callback.event.share.VActivityDetailsPresenter;
import com.miratix.sport.mvp.presenter.impl.VenueDetailPresenter;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.view.venue.VenueDetailsView;
import com.miratix.sport.widget.LoadingLayout;

import java.util.Locale;

/**
 * 场馆活动详情: one activity of a venue, loaded by the "sActivityId" extra, with its sign-up.
 */
public class VactivityDetailsActivity extends ToolbarActivity implements VenueDetailsView {

    private LoadingLayout mLoadingLayout;
    private ImageView mIvPic;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvJoinNumber;
    private TextView mTvContent;

    private VActivityDetailsPresenter presenter;
    private String sActivityId;
    private VactivityDetails details;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.activity_details);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details_sign_up;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so sActivityId already holds the extra when initEvents sends
        // the request.
        sActivityId = getIntent().getStringExtra("sActivityId");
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
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onQq(sActivityId));
    }

    @Override
    protected void initEvents() {
        presenter = new VenueDetailPresenter(this);
        presenter.onQq(sActivityId);
    }

    /**
     * A venue activity is order type 2 and uses the activity sign-up title.
     */
    private void startSignUp() {
        if (details != null) {
            Intent intent = new Intent(context, SignUpActivity.class);
            intent.putExtra("objectId", sActivityId);
            intent.putExtra("orderType", 2);
            intent.putExtra("joinType", details.type);
            // Only a price of exactly 0 counts as free: 0 gives isFree 0, while 25 gives 1.
            intent.putExtra("isFree", details.price == 0 ? 0 : 1);
            intent.putExtra("price", details.price);
            intent.putExtra("titleType", 0);
            startActivity(intent);
        }
    }

    @Override
    public void showDetailsAndShare(VactivityDetails details, ShareData shareData) {
        this.details = details;
        // Glide loads the picture into mIvPic, with its load tied to this activity's lifecycle.
        Glide.with(this).load(details.pic).into(mIvPic);
        mTvTitle.setText(details.title);
        // Two decimals after the yuan sign, so 30 shows as ¥30.00.
        mTvPrice.setText(String.format(Locale.CHINA, "¥%.2f", details.price));
        // Joined count over capacity: joinNumber 8 and number 10 show as 8/10.
        mTvJoinNumber.setText(String.format(Locale.CHINA, "%d/%d", details.joinNumber, details.number));
        // A null content shows an empty text; otherwise the HTML is rendered as styled text.
        mTvContent.setText(details.content == null ? "" : Html.fromHtml(details.content));
    }

    /**
     * The details request completed.
     */
    @Override
    public void hideDetails() {
        mLoadingLayout.showContent();
    }

    @Override
    public void showDetailsAddress(String address) {
        ToastUtil.showToast(context, address);
        mLoadingLayout.showError();
    }

    @Override
    public void reloadDetails() {
        mLoadingLayout.showError();
    }

    @Override
    public void showDetailsName(String name) {
        ToastUtil.showToast(context, name);
    }

    @Override
    public void showDetailsIntro(String intro) {
        ToastUtil.showToast(context, intro);
    }

    @Override
    public void showDetailsShare() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void refreshDetails() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's work once the activity is destroyed.
        presenter.cancel();
    }
}
