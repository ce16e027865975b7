/*
 * Lists activities near the user's position. On first load, a background thread waits until
 * LocationHolder has a location, formats it as "longitude,latitude" and asks the presenter for the
 * first page; if location is turned off first, a message on the fragment's handler shows an empty
 * view whose button turns location back on and waits again. The presenter answers through
 * showHomeItems, onHomeLoadResult and the loading-state callbacks, and paging reuses the stored
 * location string. Tapping an item opens its details screen.
 */
package com.miratix.sport.ui.running;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.adapter.home.HactivityColumnAdapter;
import com.miratix.sport.base.LazyFragment;
import com.miratix.sport.bean.home.HomeItemHactivity;
import com.miratix.sport.location.LocationHolder;
import com.miratix.sport.callback.event.upload.HomeListPresenterContract;
import com.miratix.sport.presenter.HomeListPresenter;
import com.miratix.sport.run.view.HomeItemListView;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.ui.MainActivity;
import com.miratix.sport.ui.home.HactivityDetailsActivity;
import com.miratix.sport.widget.LoadingLayout;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

// 带定位
public class RunningManyFragment extends LazyFragment implements HomeItemListView {
    private static final String TAG = LogUtils.tagFor(RunningManyFragment.class);

    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.stub)
    ViewStub stub;
    /**
     * Inflated from the stub on first use and then only shown or hidden.
     */
    View emptyView;

    /**
     * Set by the waiting thread; null until a location is found, so a retry or load-more before
     * that sends null.
     */
    private String location;
    private HactivityColumnAdapter adapter;
    private HomeListPresenterContract presenter;

    /**
     * Bound to the looper of the thread that constructs the fragment, so the empty view is updated
     * there rather than on the waiting thread.
     */
    private Handler handler = new RunningFragmentHandler(this);

    /**
     * Static with a weak reference so a pending message does not keep the fragment alive; what 0
     * shows the empty view.
     */
    static class RunningFragmentHandler extends Handler {
        private WeakReference<RunningManyFragment> fragmentRef;

        RunningFragmentHandler(RunningManyFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                RunningManyFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.showEmptyView();
                }
            }
        }
    }

    public static RunningManyFragment newInstance() {
        return new RunningManyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_times;
    }

    @Override
    protected void initEvents() {
        presenter = new HomeListPresenter(this);
    }

    @Override
    protected void lazyLoad() {
        // The loop keeps checking while location is enabled: the first non-null location requests
        // the first page and ends the thread, and disabling location ends the loop and posts the
        // empty-view message.
        new Thread(() -> {
            // 等待定位结果，定位关闭时显示空视图
            while (LocationHolder.getInstance().isEnabled()) {
                if (LocationHolder.getInstance().getLocation() == null) {
                    continue;
                }

                AMapLocation currentLocation = LocationHolder.getInstance().getLocation();
                // Longitude comes first: longitude 116.4 and latitude 39.9 give "116.4,39.9".
                location = currentLocation.getLongitude() + "," + currentLocation.getLatitude();
                presenter.onResult(true, location);
                return;
            }

            handler.sendEmptyMessage(0);
        }).start();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initRecyclerView();
        // Retrying after an error repeats the first-page request with the stored location.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onResult(true, location));
    }

    private void initRecyclerView() {
        // Starts with no items; the first page replaces this through setNewData.
        adapter = new HactivityColumnAdapter(null);
        // Paging requests the next page with the same location.
        adapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_divider_grey);
        if (drawable != null) {
            decoration.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(decoration);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter1, view, position) -> {
            HomeItemHactivity item = (HomeItemHactivity) adapter1.getItem(position);
            if (item != null) {
                Intent intent = new Intent(context, HactivityDetailsActivity.class);
                // The details screen receives the item id under the "hActivityId" extra; a null
                // item opens nothing.
                intent.putExtra("hActivityId", item.id);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void loadMore() {
        LogUtils.logInfo(TAG, "loadMore");
        presenter.onResult(false, location);
    }

    private void showEmptyView() {
        mLoadingLayout.showContent();

        if (emptyView == null) {
            // A ViewStub can be inflated only once, so later calls just show the stored view.
            emptyView = stub.inflate();
            TextView tv = (TextView) emptyView.findViewById(R.id.tv_start_location);
            // Hides the empty view, shows loading, turns location back on and restarts the wait;
            // if no location is cached yet, the host MainActivity is asked to restart locating, so
            // the host must be a MainActivity.
            tv.setOnClickListener(v -> {
                emptyView.setVisibility(View.GONE);
                mLoadingLayout.showLoading();
                LocationHolder.getInstance().setEnabled(true);
                lazyLoad();
                if (LocationHolder.getInstance().getLocation() == null) {
                    ((MainActivity) activity).restartLocation();
                }
            });
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onHomeLoadResult(boolean isRefresh, String msg) {
        ToastUtil.showToast(context, msg);
        if (isRefresh) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setHomeRefreshing(boolean active) {
        // Only the active state changes the views; false is ignored.
        if (active) {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showHomeItems(List<HomeItemHactivity> data, boolean isRefresh, boolean hasMore) {
        // An empty refresh leaves the current list as it is, and an empty page adds nothing.
        int size = data.size();
        if (isRefresh) {
            if (size == 0) {
                LogUtils.logInfo(TAG, "data size = 0");
            } else {
                adapter.setNewData(data);
            }
        } else {
            if (size > 0) {
                adapter.addData((Collection) data);
            }
        }

        // When no more pages exist, loadMoreEnd is passed isRefresh, so the end state after a
        // refresh differs from the end state after a later page.
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(isRefresh);
        }
    }

    @Override
    public void setHomeLoadingMore(boolean active) {
        if (active) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }
}
