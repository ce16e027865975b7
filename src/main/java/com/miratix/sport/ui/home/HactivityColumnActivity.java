/*
 * Shows a paged list of activities near the device's last cached location, plus a toolbar popup
 * that leads to starting a run or to the user's own runs. initEvents creates the presenter and,
 * when a location is cached, asks it for the first page. The presenter reports back through the
 * HactivityListView methods, which fill the adapter or show error states. Scrolling to the end
 * calls loadData for the next page, and tapping a row opens its detail screen. Popup choices go
 * through a weakly referenced handler with a short delay, and onDestroy cancels the presenter and
 * drops any pending messages.
 */
package com.miratix.sport.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.adapter.home.HactivityColumnAdapter;
import com.miratix.sport.base.DimmedPopupWindow;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.home.HomeItemHactivity;
import com.miratix.sport.location.LocationHolder;
import com.miratix.sport.callback.StateCallback;
import com.miratix.sport.home.presenter.HomeHactivityListPresenterImpl;
import com.miratix.sport.contract.home.HactivityListView;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.ui.running.OriginateRunActivity;
import com.miratix.sport.widget.LoadingLayout;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

public class HactivityColumnActivity extends ToolbarActivity implements HactivityListView, View.OnClickListener {

    private static final String TAG = LogUtils.tagFor(HactivityColumnActivity.class);
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Posts popup choices so they run later; see MessageHandler.
     */
    private Handler handler = new MessageHandler(this);
    /**
     * The presenter: onStateChanged(true, ...) requests a fresh first page, and
     * onStateChanged(false, ...) requests the next page.
     */
    private StateCallback stateCallback;
    private HactivityColumnAdapter adapter;
    /**
     * A "longitude,latitude" string built from the cached location; it stays null when no location
     * was cached.
     */
    private String lonLat;
    private PopupWindow morePopup;

    private void initRecyclerView() {
        // Starts with no data; rows arrive through showHactivityList.
        adapter = new HactivityColumnAdapter(null);
        // The adapter calls loadData when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this::loadData, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decor = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_bg);
        // The divider drawable is applied only when it resolves; otherwise the decoration keeps
        // its default divider.
        if (dividerDrawable != null) {
            decor.setDrawable(dividerDrawable);
        }
        mRecyclerView.addItemDecoration(decor);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            // The item is null-checked before its id is sent as the "hActivityId" extra.
            HomeItemHactivity item = (HomeItemHactivity) adapter.getItem(position);
            if (item != null) {
                Intent intent = new Intent(context, HactivityDetailsActivity.class);
                intent.putExtra("hActivityId", item.id);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // false marks an append request, so the results are added below the current rows.
        stateCallback.onStateChanged(false, lonLat);
    }

    private void openMyRunning() {
        Intent intent = new Intent(context, MyRunningActivity.class);
        startActivity(intent);
    }

    private void openOriginateRun() {
        Intent intent = new Intent(context, OriginateRunActivity.class);
        startActivity(intent);
    }

    @SuppressLint("InflateParams")
    private void showMorePopup() {
        // The popup is built and wired once, then reused on later menu taps.
        if (morePopup == null) {
            morePopup = new DimmedPopupWindow(activity);
            View contentView = getLayoutInflater().inflate(R.layout.popupwindow_more, null);
            morePopup.setContentView(contentView);
            TextView tvOriginateRun = (TextView) contentView.findViewById(R.id.tv_originate_running);
            TextView tvMyRunning = (TextView) contentView.findViewById(R.id.tv_my_running);
            tvOriginateRun.setOnClickListener(this);
            tvMyRunning.setOnClickListener(this);
            // Shown below the toolbar, aligned to its end edge and shifted 250 px to the left.
            PopupWindowCompat.showAsDropDown(morePopup, toolbar, -250, 0, Gravity.END);
        } else {
            PopupWindowCompat.showAsDropDown(morePopup, toolbar, -250, 0, Gravity.END);
        }
    }

    @Override
    public void setHactivityLoading(boolean pullToRefresh) {
        // A first-page request swaps the whole layout to the error view; a paging request only
        // marks the adapter's load-more footer as failed.
        if (pullToRefresh) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setHactivityRefreshing(boolean refreshing) {
        // Only a true value changes anything, revealing the content; false leaves the views as
        // they are.
        if (refreshing) {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showHactivityState(boolean pullToRefresh, String errorMsg) {
        // The message is toasted in both cases; the branch then picks the error view for a first
        // page or the failed footer for paging.
        ToastUtil.showToast(context, errorMsg);
        if (pullToRefresh) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_originate_running:
                // The popup is dismissed first and the screen opens 200 ms later; MessageHandler
                // maps codes 0 and 1 to screens.
                morePopup.dismiss();
                handler.sendEmptyMessageDelayed(0, 200);
                break;
            case R.id.tv_my_running:
                morePopup.dismiss();
                handler.sendEmptyMessageDelayed(1, 200);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mineactivity;
    }

    @Override
    protected void initEvents() {
        stateCallback = new HomeHactivityListPresenterImpl(this);
        // Without a cached location no request is sent here and lonLat stays null, so the
        // error-view retry and paging would both pass null.
        AMapLocation location = LocationHolder.getInstance().getLocation();
        if (location != null) {
            lonLat = location.getLongitude() + "," + location.getLatitude();
            stateCallback.onStateChanged(true, lonLat);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        // Tapping the error view retries a first-page load with the same lonLat.
        mLoadingLayout.setOnErrorViewClickListener(() -> stateCallback.onStateChanged(true, lonLat));
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.title_hactivity);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hactivity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the presenter and removing queued messages keeps late results or delayed
        // popup actions from reaching the destroyed activity.
        stateCallback.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.more_action) {
            showMorePopup();
        }
        // more_action is not consumed here; the result still comes from the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showHactivityList(List<HomeItemHactivity> hactivityColumns, boolean pullToRefresh, boolean noMoreData) {
        // hactivityColumns must not be null, because size() is called unconditionally.
        int size = hactivityColumns.size();
        if (pullToRefresh) {
            // A refresh with no rows keeps the current list and only writes a log line; a refresh
            // with rows replaces the data.
            if (size == 0) {
                LogUtils.logInfo(TAG, "data size = 0");
            } else {
                adapter.setNewData(hactivityColumns);
            }
        } else if (size > 0) {
            adapter.addData((Collection<HomeItemHactivity>) hactivityColumns);
        }
        if (noMoreData) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(pullToRefresh);
        }
    }

    /**
     * Holds the activity weakly so a delayed message does not keep a finished activity alive. Code
     * 0 opens the run-originating screen, code 1 opens the user's own runs, and any other code is
     * ignored.
     */
    static class MessageHandler extends Handler {

        private WeakReference<HactivityColumnActivity> activityRef;

        MessageHandler(HactivityColumnActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HactivityColumnActivity activity = activityRef.get();
            switch (msg.what) {
                case 0:
                    // The activity may already have been collected when the message runs; in that
                    // case nothing opens.
                    if (activity != null) {
                        activity.openOriginateRun();
                    }
                    break;
                case 1:
                    if (activity != null) {
                        activity.openMyRunning();
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
