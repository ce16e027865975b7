/*
 * Loads one activity's details and the people who joined it, using two presenters. presenter
 * fetches the details, first through loadDetailsWithShare, which also hands over a JudgeRunInfo,
 * and sends the join request. peoplePresenter pages the people into a horizontal list. The bottom
 * button stays hidden until the details arrive, then reads join or start running by
 * details.status, unless hideBottomLayout keeps it hidden. A successful join reloads the details
 * and the first page of people.
 */
package com.miratix.sport.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miratix.sport.R;
import com.miratix.sport.adapter.home.HactivityPeopleAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.home.details.HactivityDetails;
import com.miratix.sport.bean.home.details.HactivityPeople;
import com.miratix.sport.bean.running.JudgeRunInfo;
import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.callback.FlagCallback;
import com.miratix.sport.callback.NameCallback;
import com.miratix.sport.contract.home.HactivityDetailsView;
import com.miratix.sport.contract.home.HactivityPeopleView;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.home.presenter.HactivityDetailsPresenterImpl;
import com.miratix.sport.home.presenter.HactivityPeoplePresenterImpl;
import com.miratix.sport.ui.running.RunByManyActivity;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.List;

/**
 * 活动详情: one group-run activity, loaded by the "hActivityId" extra. The bottom button joins
 * the activity, or starts its run once joined; "hideBottomLayout" hides it (opened from a run).
 * Below the details, the people who joined, a page at a time.
 */
public class HactivityDetailsActivity extends ToolbarActivity implements HactivityDetailsView, HactivityPeopleView {

    private LoadingLayout mLoadingLayout;
    private ImageView mIvPic;
    private TextView mTvTitle;
    private TextView mTvByName;
    private TextView mTvTime;
    private TextView mTvAddress;
    private TextView mTvMileage;
    private TextView mTvJoinNum;
    private TextView mTvDetails;
    private TextView mTvJoin;
    private RecyclerView mRvPeople;

    /**
     * Typed as NameCallback and used for the details load, the retry and the join request.
     */
    private NameCallback presenter;
    /**
     * Typed as FlagCallback. onFlagSet takes true for the first page and false for the next page.
     */
    private FlagCallback peoplePresenter;
    private HactivityPeopleAdapter peopleAdapter;
    /**
     * The dialog is created on first show and set back to null on hide, so each show after a hide
     * builds a fresh one.
     */
    private LoadingDialog loadingDialog;
    private String hActivityId;
    private boolean hideBottomLayout;
    /**
     * Null until the first details load, so taps on the button before then are ignored.
     */
    private HactivityDetails details;
    /**
     * Set only by showDetailsWithShare, so a reload through loadDetails after joining keeps the
     * earlier value.
     */
    private JudgeRunInfo judgeRunInfo;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.activity_details);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hactivity_details;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        hActivityId = intent.getStringExtra("hActivityId");
        // Both extras are read before super.onCreate, so they are set before anything the base
        // onCreate runs.
        hideBottomLayout = intent.getBooleanExtra("hideBottomLayout", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mLoadingLayout = findViewById(R.id.loading_layout);
        mIvPic = findViewById(R.id.iv_pic);
        mTvTitle = findViewById(R.id.tv_title);
        mTvByName = findViewById(R.id.tv_by_name);
        mTvTime = findViewById(R.id.tv_time);
        mTvAddress = findViewById(R.id.tv_address);
        mTvMileage = findViewById(R.id.tv_mileage);
        mTvJoinNum = findViewById(R.id.tv_join_num);
        mTvDetails = findViewById(R.id.tv_details);
        mTvJoin = findViewById(R.id.tv_join);
        mRvPeople = findViewById(R.id.recycler_view);
        peopleAdapter = new HactivityPeopleAdapter(null);
        // Passes false, asking for the page after those already shown.
        peopleAdapter.setOnLoadMoreListener(() -> peoplePresenter.onFlagSet(false, hActivityId), mRvPeople);
        mRvPeople.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRvPeople.setAdapter(peopleAdapter);
        // Hidden until showDetails decides both its text and whether it shows.
        mTvJoin.setVisibility(View.GONE);
        mTvJoin.setOnClickListener(v -> onJoinClick());
        // The retry repeats the full first load, including the JudgeRunInfo.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.loadDetailsWithShare(hActivityId));
    }

    @Override
    protected void initEvents() {
        presenter = new HactivityDetailsPresenterImpl(this);
        presenter.loadDetailsWithShare(hActivityId);
        peoplePresenter = new HactivityPeoplePresenterImpl(this);
        // true asks for the first page, which replaces the list in showPeopleList.
        peoplePresenter.onFlagSet(true, hActivityId);
    }

    /**
     * Status 0 means not joined yet: the tap joins. Otherwise it starts the activity's run.
     */
    private void onJoinClick() {
        if (details == null) {
            return;
        }
        if (details.status == 0) {
            presenter.joinActivity(hActivityId);
        } else {
            Intent intent = new Intent(context, RunByManyActivity.class);
            intent.putExtra("activityId", hActivityId);
            intent.putExtra("mileage", details.mileage);
            // weight is added only when a JudgeRunInfo exists with a nonzero status; otherwise the
            // run starts with the id and mileage alone.
            if (judgeRunInfo != null && judgeRunInfo.status != 0) {
                intent.putExtra("weight", judgeRunInfo.weight);
            }
            startActivity(intent);
        }
    }

    @Override
    public void showDetailsWithShare(HactivityDetails details, ShareData shareData, JudgeRunInfo judgeRun) {
        judgeRunInfo = judgeRun;
        showDetails(details);
    }

    @Override
    public void showDetails(HactivityDetails details) {
        this.details = details;
        Glide.with(this).load(details.pic).into(mIvPic);
        mTvTitle.setText(details.title);
        mTvByName.setText(details.byName);
        // Shown as start and end joined by " - ", exactly as the details give them.
        mTvTime.setText(details.startTime + " - " + details.endTime);
        mTvAddress.setText(details.address);
        mTvMileage.setText(details.mileage);
        mTvJoinNum.setText(String.valueOf(details.userJoinNum));
        mTvDetails.setText(details.details == null ? "" : Html.fromHtml(details.details));
        // Status 0 shows the join text and any other status shows start running, the same split
        // onJoinClick uses.
        mTvJoin.setText(details.status == 0 ? R.string.join : R.string.start_running);
        mTvJoin.setVisibility(hideBottomLayout ? View.GONE : View.VISIBLE);
    }

    /**
     * The first load completed.
     */
    @Override
    public void showDetailsEmpty() {
        mLoadingLayout.showContent();
    }

    @Override
    public void showDetailsNotice(String message) {
        ToastUtil.showToast(context, message);
        mLoadingLayout.showError();
    }

    @Override
    public void showDetailsFooter() {
        mLoadingLayout.showError();
    }

    /**
     * Joining succeeded: the details and the people are loaded again to show the new state.
     */
    @Override
    public void showDetailsTitle(String title) {
        ToastUtil.showToast(context, title);
        // This uses loadDetails, not loadDetailsWithShare, so the new status shows while
        // judgeRunInfo stays as before.
        presenter.loadDetails(hActivityId);
        // Reloads the first page of people, replacing the list so the new member shows.
        peoplePresenter.onFlagSet(true, hActivityId);
    }

    @Override
    public void showDetailsHint(String hint) {
        ToastUtil.showToast(context, hint);
    }

    @Override
    public void showDetailsLoading() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showDetailsToast(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showDetailsError() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void hideDetailsLoading() {

    }

    @Override
    public void hideDetailsEmpty() {

    }

    /**
     * Shown while the join request runs.
     */
    @Override
    public void showDetailsRetry() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    @Override
    public void hideDetailsRetry() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The presenter hands its start flag in as isLoadMore: true for the first page, which replaces
     * the list.
     */
    @Override
    public void showPeopleList(List<HactivityPeople> peopleList, boolean isLoadMore, boolean haveMore) {
        if (isLoadMore) {
            // A first page replaces the list, and later pages are appended. For example, a first
            // page of 10 with haveMore false shows 10 people and stops further loads.
            peopleAdapter.setNewData(peopleList);
        } else {
            peopleAdapter.addData(peopleList);
        }
        if (haveMore) {
            peopleAdapter.loadMoreComplete();
        } else {
            peopleAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showPeopleState(boolean loading, String message) {
        ToastUtil.showToast(context, message);
        // Marks the page load as failed; the people already shown stay.
        peopleAdapter.loadMoreFail();
    }

    @Override
    public void setPeopleRefreshing(boolean refreshing) {

    }

    @Override
    public void setPeopleLoading(boolean loading) {
        ToastUtil.showToastResId(context, R.string.net_error);
        peopleAdapter.loadMoreFail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are cancelled after the base onDestroy.
        presenter.cancel();
        peoplePresenter.cancel();
    }
}
