/*
 * Shows a paged list of topics with load-more at the bottom. The presenter is driven through
 * onVisibilityChanged: it gets true on start and on error retry, and false from the adapter's
 * load-more callback. Results come back through the HomeTopicView methods. These replace or append
 * adapter data and set the load-more footer state, or switch to the error view when the failure is
 * a refresh. Tapping a topic opens its detail screen by id.
 */
package com.miratix.sport.ui.home;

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
import com.miratix.sport.adapter.home.TopicAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.home.HomeItemTopic;
import com.miratix.sport.callback.VisibilityCallback;
import com.miratix.sport.contract.home.HomeTopicView;
import com.miratix.sport.home.presenter.HomeTopicPresenter;
import com.miratix.sport.ui.friends.TopicDetailsActivity;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.Collection;
import java.util.List;

public class TopicActivity extends ToolbarActivity implements HomeTopicView {

    private final static String TAG = LogUtils.tagFor(TopicActivity.class);
    /**
     * Cancelled in onDestroy.
     */
    private VisibilityCallback presenter;
    private TopicAdapter topicAdapter;

    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;


    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.home_topic);
    }

    @Override
    protected void initEvents() {

        // 初始化presenter并加载数据
        presenter = new HomeTopicPresenter(this);
        // Requests the first page as soon as the presenter exists.
        presenter.onVisibilityChanged(true);
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        // Retry after a failed refresh passes true again, the same value used on start.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onVisibilityChanged(true));
    }

    private void initRecyclerView() {
        topicAdapter = new TopicAdapter(null);

        // Passing mRecyclerView lets the adapter call loadMore when the list is scrolled to its
        // end.
        topicAdapter.setOnLoadMoreListener(() -> loadMore(), mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable decorationDrawable = ContextCompat.getDrawable(context, R.drawable.divider_space_10);
        if (decorationDrawable != null) {
            decoration.setDrawable(decorationDrawable);
        }
        mRecyclerView.addItemDecoration(decoration);

        topicAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            // A null item, e.g. for a position outside the data, is ignored.
            HomeItemTopic data = (HomeItemTopic) adapter.getItem(position);
            if (data == null) {
                return;
            }
            Intent intent = new Intent(context, TopicDetailsActivity.class);
            intent.putExtra("topicId", data.topicId);
            startActivity(intent);
        });
        mRecyclerView.setAdapter(topicAdapter);
    }

    private void loadMore() {
        LogUtils.logInfo(TAG, "loadMore");
        presenter.onVisibilityChanged(false);

    }

    @Override
    public void setTopicLoading(boolean loading) {
        // Only true has an effect: it shows content and makes the list container visible. False
        // leaves the current state as it is.
        if (loading) {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTopicRefreshing(boolean refreshing) {
        // True shows the full error view; false only marks the load-more footer as failed, so rows
        // already loaded stay.
        if (refreshing) {
            mLoadingLayout.showError();
        } else {
            topicAdapter.loadMoreFail();
        }
    }

    @Override
    public void showTopicState(boolean isRefresh, String error) {
        ToastUtil.showToast(context, error);
        // Same split as setTopicRefreshing, after a toast with the error text.
        if (isRefresh) {
            mLoadingLayout.showError();
        } else {
            topicAdapter.loadMoreFail();
        }
    }

    @Override
    public void showTopicList(List<HomeItemTopic> dataList, boolean isRefresh, boolean hasNextPage) {
        int dataCount = dataList.size();
        // A refresh replaces the list even when it is empty. A later page is appended only when it
        // has items, so 0 new rows leaves the adapter data unchanged.
        if (isRefresh) {
            topicAdapter.setNewData(dataList);
        } else if (dataCount > 0) {
            topicAdapter.addData((Collection) dataList);
        }
        // hasNextPage picks loadMoreComplete; otherwise loadMoreEnd gets whether this was a refresh.
        if (hasNextPage) {
            topicAdapter.loadMoreComplete();
        } else {
            topicAdapter.loadMoreEnd(isRefresh);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending presenter work once the activity is destroyed.
        presenter.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }
}
