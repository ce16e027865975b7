/*
 * Shows a paged list of MyRun entries from MyRunPresenter, built on LazyFragment so the first
 * request waits for lazyLoad rather than going out during setup. initEvents only creates the
 * presenter. lazyLoad and the error view request the first page with onToggled(true), and the
 * adapter's load-more listener requests the next page with onToggled(false). Results return
 * through showMyRuns; showMyRunState and setMyRunLoading report failures; setMyRunRefreshing
 * reveals the content for a first page. Tapping a run opens HactivityDetailsActivity with the
 * run's id.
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
import com.miratix.sport.callback.ToggleCallback;
import com.miratix.sport.contract.home.MyRunListView;
import com.miratix.sport.home.presenter.MyRunPresenter;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.Collection;
import java.util.List;

/**
 * 我的跑步——已完成
 */
public class MyRunningFinishFragment extends LazyFragment implements MyRunListView {

    /**
     * Used only for the log written when a first page comes back empty.
     */
    private static final String logTag = LogUtils.tagFor(MyRunningFinishFragment.class);

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    /**
     * Created empty in initRecyclerView; the result and failure callbacks need it to exist.
     */
    private MyRunningAdapter adapter;
    /**
     * Created in initEvents. lazyLoad, the error view and loadMore all call it, so it must exist
     * before any of them run.
     */
    private ToggleCallback presenter;

    public static MyRunningFinishFragment newInstance() {
        return new MyRunningFinishFragment();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initRecyclerView();

        // A retry from the error view starts again from the first page.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onToggled(true));
    }

    private void initRecyclerView() {
        adapter = new MyRunningAdapter(null);
        // Scrolling to the end calls loadMore, which asks for the next page.
        adapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.rv_divider_line);
        if (dividerDrawable != null) {
            itemDecoration.setDrawable(dividerDrawable);
        }
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            // A null item from getItem means no row at that position, so the tap is ignored.
            MyRun item = (MyRun) adapter.getItem(position);
            if (item != null) {
                Intent intent = new Intent(context, HactivityDetailsActivity.class);
                intent.putExtra("hActivityId", item.id);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showMyRunState(boolean loadingInitial, String msg) {
        ToastUtil.showToast(context, msg);
        // True means the first page failed and the error view covers the list. False only marks
        // the load-more footer as failed.
        if (loadingInitial) {
            mLoadingLayout.showError();
        }else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setMyRunLoading(boolean pullToRefresh) {
        if (pullToRefresh) {
            // Same split as showMyRunState, without the toast.
            mLoadingLayout.showError();
        }else {
            adapter.loadMoreFail();
        }
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        presenter.onToggled(false);
    }

    @Override
    public void setMyRunRefreshing(boolean pullToRefresh) {
        // Only a first-page load reveals the content; load-more calls leave the layout unchanged.
        if (pullToRefresh) {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }

    @Override
    protected void initEvents() {
        presenter = new MyRunPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_running_finish;
    }

    @Override
    protected void lazyLoad() {
        // The first-page request is made here rather than in initEvents, so it runs when the base
        // class triggers lazy loading.
        presenter.onToggled(true);
    }

    @Override
    public void showMyRuns(List<MyRun> data, boolean pullToRefresh, boolean haveMore) {
        // data must be non-null, because size() is read before any check.
        int size = data.size();
        // An empty first page is only logged and does not replace the list, so rows from an
        // earlier load stay. For example, a retry returning 0 rows with haveMore false keeps the
        // old rows and calls loadMoreEnd(true), hiding the end footer.
        if (pullToRefresh) {
            if (size == 0) {
                LogUtils.logInfo(logTag, "data size = 0");
            }else {
                adapter.setNewData(data);
            }
        }else if (size > 0) {
            adapter.addData((Collection) data);
        }

        // haveMore true re-arms load-more. Otherwise loadMoreEnd hides the end footer after a
        // first page and shows it after a later page.
        if (haveMore) {
            adapter.loadMoreComplete();
        }else {
            adapter.loadMoreEnd(pullToRefresh);
        }
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }
}
