/*
 * Shows the runs the user has signed up for as a paged list. The presenter is driven by one flag:
 * onEnabled(true) asks for the first page, on lazy load or a tap on the error view, and
 * onEnabled(false) asks for the next page when the list end is reached. Results come back through
 * appendMyRuns. Failures come back through showMyRunStatus or setMyRunEnabled, where the same flag
 * chooses between the full-screen error view and a failed load-more footer. Tapping a row opens
 * the activity detail screen for that run's id.
 */
package com.miratix.sport.ui.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.adapter.home.MyRunningAdapter;
import com.miratix.sport.base.LazyFragment;
import com.miratix.sport.bean.home.MyRun;
import com.miratix.sport.home.presenter.RunHistoryPresenter;
import com.miratix.sport.callback.EnableCallback;
import com.miratix.sport.contract.home.MyRunView;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.Collection;
import java.util.List;

/**
 * 我报名的
 */
public class MyRunningSignUpFragment extends LazyFragment implements MyRunView {
    private static final String TAG = LogUtils.tagFor(MyRunningSignUpFragment.class);

    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private MyRunningAdapter adapter;

    /**
     * Created in initEvents and cancelled in onDestroy. Every load path dereferences it, so it
     * must be set before lazyLoad or any retry tap.
     */
    private EnableCallback presenter;

    public static MyRunningSignUpFragment newInstance() {
        return new MyRunningSignUpFragment();
    }

    private void initRecyclerView() {
        // Starts with no rows; they arrive later through setNewData or addData in appendMyRuns.
        adapter = new MyRunningAdapter(null);
        // When the list end is reached, the adapter calls loadMore, which requests the next page.
        adapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_divider_item_with_line);
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(itemDecoration);

        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (quickAdapter, view, position) -> {
            // 跳转活动详情
            MyRun myRun = (MyRun) quickAdapter.getItem(position);
            // getItem can return null for a position outside the data, so such a tap is ignored.
            if (myRun == null) return;
            Intent intent = new Intent(context, HactivityDetailsActivity.class);
            intent.putExtra("hActivityId", myRun.id);
            startActivity(intent);
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void loadMore() {
        presenter.onEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_running_sign_up;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initRecyclerView();
        // 点击加载重试
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onEnabled(true));
    }

    @Override
    protected void initEvents() {
        presenter = new RunHistoryPresenter(this);
    }

    @Override
    protected void onVisible() {}

    @Override
    protected void onInvisible() {}

    @Override
    public void appendMyRuns(List<MyRun> data, boolean isLatest, boolean hasMore) {
        // Example: a first page of 10 with hasMore true replaces the rows and marks load-more
        // complete, so the next scroll to the end asks again. A later page of 0 with hasMore false
        // appends nothing and ends loading.
        int dataSize = data.size();

        if (isLatest) {
            // An empty first page keeps whatever rows the adapter already holds instead of
            // clearing them.
            if (dataSize == 0) {
                LogUtils.logInfo(TAG, "data size = 0");
            } else {
                adapter.setNewData(data);
            }
        } else {
            if (dataSize > 0) {
                adapter.addData((Collection<MyRun>) data);
            }
        }

        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            // With no more pages, isLatest is passed as loadMoreEnd's argument, so the end state
            // is requested differently for a first page than for an appended one.
            adapter.loadMoreEnd(isLatest);
        }
    }

    @Override
    protected void lazyLoad() {
        presenter.onEnabled(true);
    }

    @Override
    public void showMyRunStatus(boolean isEnable, String errorStatus) {
        ToastUtil.showToast(context, errorStatus);
        // 首次加载失败显示错误界面，否则标记加载更多失败
        if (isEnable) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setMyRunEmpty(boolean isEmpty) {
        // Only true changes the screen: the loading layout switches to content and the content
        // view is made visible. False leaves both as they are.
        if (isEmpty) {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMyRunEnabled(boolean isEnable) {
        if (isEnable) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }
}
