/*
 * Shows the paged list of topic search results for the search text and coordinate taken from the
 * launching Intent. SearchTopicPresenter, built in initEvents, takes requests through
 * onResultReceived, where true asks for the first page and false for the next. Results arrive in
 * showSearchTopics, which replaces or extends the adapter. setSearchTopicLoading reveals content
 * for a first page, while showSearchTopicState and setSearchTopicRefreshing show the full error
 * view or a failed load-more footer. Tapping a row opens TopicDetailsActivity with that row's
 * topicId.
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
import com.miratix.sport.adapter.home.MoreTopicAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.home.search.SearchItemTopic;
import com.miratix.sport.callback.ResultCallback;
import com.miratix.sport.contract.home.SearchTopicView;
import com.miratix.sport.home.presenter.SearchTopicPresenter;
import com.miratix.sport.ui.friends.TopicDetailsActivity;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.Collection;
import java.util.List;

/**
 * 搜索：更多话题
 */
public class MoreTopicActivity extends ToolbarActivity implements SearchTopicView {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    /**
     * Created empty in initRecyclerView. Every callback that touches it needs initData to have run
     * first.
     */
    private MoreTopicAdapter adapter;

    /**
     * Used through onResultReceived for the first load, error-view retries and load-more.
     */
    private ResultCallback presenter;

    /**
     * Filled from Intent extras in onCreate, null when missing, and passed unchanged with each
     * request.
     */
    private String searchContent;
    private String coordinate;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.topic);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();

        // Retrying from the error view starts again at the first page.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onResultReceived(true, searchContent, coordinate));
    }

    private void initRecyclerView() {
        adapter = new MoreTopicAdapter(null);
        // The adapter invokes loadMore once the list is scrolled to the bottom.
        adapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.rv_divider_line);
        if (dividerDrawable != null) {
            itemDecoration.setDrawable(dividerDrawable);
        }
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            // getItem returns null for positions with no item, so those taps are skipped.
            SearchItemTopic item = (SearchItemTopic) adapter.getItem(position);
            if (item != null) {
                Intent intent = new Intent(context, TopicDetailsActivity.class);
                intent.putExtra("topicId", item.topicId);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void loadMore() {
        // False tells the presenter this is a next-page request, so its results are appended
        // rather than replacing the list.
        presenter.onResultReceived(false, searchContent, coordinate);
    }

    @Override
    public void showSearchTopics(List<SearchItemTopic> data, boolean pullToRefresh, boolean haveMore) {
        int size = data.size();
        // A first page always replaces the rows, even with an empty list, while a later page is
        // appended only when it has rows. Example: a first page of 10 with haveMore true calls
        // setNewData and loadMoreComplete, so loading can trigger again. A later empty page with
        // haveMore false calls loadMoreEnd(false), showing the end footer.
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
    public void setSearchTopicLoading(boolean pullToRefresh) {
        // Only a first-page load switches the layout to content; load-more leaves it alone.
        if (pullToRefresh) {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read ahead of super.onCreate so the fields are set if the base onCreate
        // goes on to run initEvents.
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
    public void setSearchTopicRefreshing(boolean pullToRefresh) {
        // Same split as showSearchTopicState, without the toast.
        if (pullToRefresh) {
            mLoadingLayout.showError();
        }else {
            adapter.loadMoreFail();
        }
    }

    @Override
    protected void initEvents() {
        presenter = new SearchTopicPresenter(this);
        // The first page is requested as soon as the presenter exists.
        presenter.onResultReceived(true, searchContent, coordinate);
    }

    @Override
    public void showSearchTopicState(boolean loadingInitial, String msg) {
        // The message is toasted in both cases; the flag chooses the full error view or a failed
        // load-more footer.
        ToastUtil.showToast(context, msg);
        if (loadingInitial) {
            mLoadingLayout.showError();
        }else {
            adapter.loadMoreFail();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_topic;
    }
}
