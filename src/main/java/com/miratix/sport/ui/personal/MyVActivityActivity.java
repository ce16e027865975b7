/*
 * Shows the user's V activities as a paged list that is filled by ActivityListPresenter, which
 * answers through the MyActivityListView callbacks. Every request carries the "status" extra from
 * the launching intent. The first call and error-view retries ask for a refresh (true), and
 * reaching the end of the list asks for the next page (false). Each reply either replaces the rows
 * or appends to them, then opens or closes load-more depending on hasMore. Tapping a row opens
 * VactivityDetailsActivity with the row's author name and id.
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

import com.miratix.sport.R;
import com.miratix.sport.adapter.personal.MyVActivityAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.MyActivityVActivity;
import com.miratix.sport.mvp.contract.LevelNotice;
import com.miratix.sport.personal.view.MyActivityListView;
import com.miratix.sport.presenter.personal.ActivityListPresenter;
import com.miratix.sport.ui.venue.VactivityDetailsActivity;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.List;

/**我的v活动界面*/
public class MyVActivityActivity extends ToolbarActivity implements MyActivityListView{
    /**
     * The log tag used in showActivities when a refresh returns no rows.
     */
    private static final String TAG = LogUtils.tagFor(MyVActivityActivity.class);

    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    private MyVActivityAdapter adapter;
    private LevelNotice presenter;



    /**
     * Holds the "status" intent extra, or -1 when the extra is absent. It is passed unchanged to
     * every presenter request.
     */
    private int status;

    @Override
    protected int getLayoutId() {
        return R.layout.my_v_activity_content;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // status is read before super.onCreate runs, so it is already set if the base class's
        // setup leads to the first request.
        status = getIntent().getIntExtra("status",-1);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.personal_my_v_activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setupRecyclerView();

        //显示错误布局后，重新加载数据
        //显示错误布局,重新获取数据
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onLevelNotice(true, status));
    }

    @Override
    protected void initEvents() {
        presenter = new ActivityListPresenter(this);
        // The first load is a refresh, so its rows replace whatever the adapter holds.
        presenter.onLevelNotice(true,status);
    }


    private void setupRecyclerView(){
        // The adapter starts with no data. reloadData is registered as its load-more callback
        // against mRecyclerView.
        adapter = new MyVActivityAdapter(null);
        adapter.setOnLoadMoreListener(this::reloadData,mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.recycler_divider);
        // If the divider drawable cannot be loaded, the decoration keeps its default divider.
        if (drawable != null) {
            decoration.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(decoration);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // getItem can return null, and then the tap does nothing.
            MyActivityVActivity data = (MyActivityVActivity) adapter1.getItem(position);
            if(data != null) {
                Intent intent = new Intent(context, VactivityDetailsActivity.class);
                intent.putExtra("venueName", data.authorName);
                intent.putExtra("sActivityId",data.id);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void reloadData() {
        // Passing false marks this as a page append, unlike the refresh requests.
        presenter.onLevelNotice(false,status);
    }

    @Override
    public void setActivityRefreshing(boolean refreshing) {
        // Only true reveals the content; false leaves the screen unchanged.
        if (refreshing) {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setActivityLoadMore(boolean loadingMore) {
        // true replaces the whole screen with the error layout, while false only marks the pending
        // load-more as failed.
        if (loadingMore) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showActivityError(String tip, boolean isRefresh) {
        ToastUtil.showToast(context,tip);
        // A failed refresh shows the error layout, whose click retries. A failed page keeps the
        // loaded rows and marks load-more as failed.
        if (isRefresh) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showActivities(List<MyActivityVActivity> userActivities, boolean refresh, boolean hasMore) {
        int size = userActivities.size();
        if (refresh) {
            // An empty refresh only logs and leaves earlier rows in place; for example, a retry
            // that returns 0 items keeps the old list on screen.
            if (size == 0) {
                LogUtils.logInfo(TAG, "data size = 0");
            } else {
                adapter.setNewData(userActivities);
            }
        } else {
            // An empty page adds nothing, but load-more is still closed below according to
            // hasMore.
            if (size > 0) {
                adapter.addData(userActivities);
            }
        }
        // hasMore (a full page) keeps load-more open; a short page ends it.
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            // refresh is passed through as loadMoreEnd's argument, so the end of a first page and
            // the end of a later page are signalled with different flags.
            adapter.loadMoreEnd(refresh);
        }
    }


}
