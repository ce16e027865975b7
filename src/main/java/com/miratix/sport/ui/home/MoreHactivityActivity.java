/*
 * Shows the full, paged list of one kind of search result for the search text and coordinate
 * passed in the launching Intent. The presenter built in initEvents takes each request through
 * onPairSet, whose boolean is true for the first page and false for the next page. It answers
 * through the view methods here: showSearchHactivities fills or extends the adapter, while the
 * other callbacks switch the LoadingLayout between content and error or mark a load-more attempt
 * as failed. Tapping a row opens HactivityDetailsActivity with that row's uActivityId.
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
import com.miratix.sport.adapter.home.MoreHActivityAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.home.search.SearchItemHactivity;
import com.miratix.sport.callback.PairCallback;
import com.miratix.sport.contract.home.SearchHactivityView;
import com.miratix.sport.home.presenter.SearchItemPresenter;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.Collection;
import java.util.List;

public class MoreHactivityActivity extends ToolbarActivity implements SearchHactivityView {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    /**
     * Created with no data in initRecyclerView, and the view callbacks dereference it, so they
     * must not run before initData.
     */
    private MoreHActivityAdapter adapter;

    /**
     * Set in initEvents. Every request goes through it, including the first load, error-view
     * retries and load-more.
     */
    private PairCallback presenter;

    /**
     * Both are read from Intent extras in onCreate and forwarded unchanged on each request. Either
     * is null when its extra is absent.
     */
    private String searchContent;
    private String coordinate;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.all);
    }

    @Override
    public void setSearchLoading(boolean pullToRefresh) {
        // True means the first-page load failed, so the whole area switches to the error view.
        // False keeps the rows and only marks the load-more footer as failed so the user can try
        // again.
        if (pullToRefresh) {
            mLoadingLayout.showError();
        }else {
            adapter.loadMoreFail();
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();

        // A retry from the error view repeats the first-page request rather than a load-more.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onPairSet(true, searchContent, coordinate));
    }

    private void initRecyclerView() {
        adapter = new MoreHActivityAdapter(null);
        // The adapter calls loadMore when the list is scrolled to its end, and loadMore asks the
        // presenter for the next page.
        adapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.rv_divider_line);
        // The custom divider is applied only when the resource resolves; otherwise the decoration
        // keeps its default drawable.
        if (dividerDrawable != null) {
            itemDecoration.setDrawable(dividerDrawable);
        }
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            // getItem yields null for a position with no item, and such clicks do nothing.
            SearchItemHactivity item = (SearchItemHactivity) adapter.getItem(position);
            if (item != null) {
                Intent intent = new Intent(context, HactivityDetailsActivity.class);
                intent.putExtra("hActivityId", item.uActivityId);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showSearchHactivities(List<SearchItemHactivity> data, boolean pullToRefresh, boolean haveMore) {
        // data must be non-null, because size() is called before any check.
        int size = data.size();
        // A first page replaces the list even when it is empty, which clears old rows, while a
        // later page is appended only if it has rows. For example, a first page of 20 rows with
        // haveMore false calls setNewData and then loadMoreEnd(true), which hides the end footer.
        // A third page of 0 rows with haveMore false appends nothing and calls loadMoreEnd(false),
        // so the footer shows.
        if (pullToRefresh) {
            adapter.setNewData(data);
        } else if (size > 0) {
            adapter.addData((Collection) data);
        }
        if (haveMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(pullToRefresh);
        }
    }

    @Override
    public void showSearchState(boolean loadingInitial, String msg) {
        // The message is toasted in both cases; the flag only picks between the full error view
        // and a failed footer.
        ToastUtil.showToast(context, msg);
        if (loadingInitial) {
            mLoadingLayout.showError();
        }else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setSearchRefreshing(boolean pullToRefresh) {
        // Only a first-page load swaps the layout to content, so load-more calls leave it
        // unchanged.
        if (pullToRefresh) {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        presenter.onPairSet(false, searchContent, coordinate);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate so the fields are already set if the base
        // onCreate runs initData or initEvents.
        Intent intent = getIntent();
        searchContent = intent.getStringExtra("searchContent");
        coordinate = intent.getStringExtra("coordinate");

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }

    @Override
    protected void initEvents() {
        presenter = new SearchItemPresenter(this);
        // The first page is requested as soon as the presenter exists, so loading starts during
        // activity setup.
        presenter.onPairSet(true, searchContent, coordinate);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_data;
    }
}
