/*
 * Lists MyActivityHActivity entries in a RecyclerView with dividers, and a tapped row opens
 * HactivityDetailsActivity. The status int from the launching intent is passed with every
 * onBadgeChanged request: true at start and on error-view retry, false from load-more. Results
 * come back through the ActivityTabView callbacks, which fill the adapter and report failures
 * either on the loading layout or on the adapter's load-more footer, depending on whether the
 * request was a refresh.
 */
package com.miratix.sport.ui.personal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.adapter.personal.MyHActivityAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.MyActivityHActivity;
import com.miratix.sport.mvp.contract.BadgeNotice;
import com.miratix.sport.presenter.personal.MyActivityPresenter;
import com.miratix.sport.personal.view.ActivityTabView;
import com.miratix.sport.ui.home.HactivityDetailsActivity;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.Collection;
import java.util.List;

/**
 * 我的运动
 */
public class MyHActivityActivity extends ToolbarActivity implements ActivityTabView {
    private static final String TAG = LogUtils.tagFor(MyHActivityActivity.class);

    @BindView(R.id.content)
    View mContentView;
    @BindView(R.id.loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private MyHActivityAdapter adapter;

    private int status;

    private BadgeNotice presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_hactivity;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.my_hactivity);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so that status is already set for anything the base class
        // runs during creation. It is -1 when the extra is missing.
        status = getIntent().getIntExtra("status", -1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }

    @Override
    protected void initEvents() {
        presenter = new MyActivityPresenter(this);
        // 请求我的运动数据
        presenter.onBadgeChanged(true, status);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initAdapter();
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onBadgeChanged(true, status));
    }

    private void initAdapter() {
        adapter = new MyHActivityAdapter(null);
        adapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // The custom divider is applied only if the drawable resolves; otherwise the decoration
        // keeps its default.
        Drawable divider = ContextCompat.getDrawable(context, R.drawable.divide_recyclerview);
        if (divider != null) {
            decoration.setDrawable(divider);
        }
        mRecyclerView.addItemDecoration(decoration);
        // The lambda's adapter and position parameters shadow the field. A null item opens
        // nothing.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            // 点击活动跳转到H活动详情页面
            MyActivityHActivity myActivityHActivity = (MyActivityHActivity) adapter.getItem(position);
            if (myActivityHActivity != null) {
                Intent intent = new Intent(context, HactivityDetailsActivity.class);
                intent.putExtra("hActivityId", myActivityHActivity.id);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void loadMore() {
        presenter.onBadgeChanged(false, status);
    }


    @Override
    public void showActivityTabTip(String message, boolean isRefresh) {
        ToastUtil.showToast(context, message);
        // isRefresh picks which view reports the failure: the loading layout or the adapter.
        if (isRefresh) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showTabActivities(List<MyActivityHActivity> activities, boolean isRefresh, boolean isCount) {
        // On a refresh, an empty result only logs and leaves the current rows in place, while a
        // non-empty one replaces all rows. A later page is appended, and an empty later page adds
        // nothing.
        int size = activities.size();
        if (isRefresh) {
            if (size == 0) {
                LogUtils.logInfo(TAG, "data size = 0");
            } else {
                adapter.setNewData(activities);
            }
        } else {
            if (size > 0) {
                adapter.addData((Collection) activities);
            }
        }
        // isCount true keeps load-more open. Otherwise the list is ended, with isRefresh passed so
        // that an end on the first page hides the footer while an end on a later page keeps it.
        if (isCount) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(isRefresh);
        }
    }

    @Override
    public void setTabRefreshing(boolean refreshing) {
        // Only true does anything; false leaves the views as they are.
        if (refreshing) {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTabLoadFailure(boolean refreshing) {
        // Routes the failure the same way as showActivityTabTip, without the toast.
        if (refreshing) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }
}
