/*
 * Shows the paged list of daily-question search results for the search text and coordinate from
 * the launching Intent. SearchDailyQuestionPresenter, created in initEvents, receives each request
 * through onAuthResult, whose boolean asks for the first page when true and the next page when
 * false, and it answers through the view callbacks here. showSearchQuestions fills or extends the
 * adapter, and setSearchQuestionLoading reveals the content on a first-page load.
 * showSearchQuestionState and setSearchQuestionRefreshing show the error view or a failed
 * load-more footer. Tapping a row opens DailyQuestionActivity with that row's questionId.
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
import com.miratix.sport.adapter.home.MoreQuestionAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.home.search.SearchItemDailyQuestion;
import com.miratix.sport.callback.AuthCallback;
import com.miratix.sport.contract.home.SearchDailyQuestionView;
import com.miratix.sport.home.presenter.SearchDailyQuestionPresenter;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.Collection;
import java.util.List;

/**
 * 搜索：更多每日问题
 */
public class MoreQuestionActivity extends ToolbarActivity implements SearchDailyQuestionView {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    /**
     * Starts empty and is filled only by showSearchQuestions. The failure callbacks also use it,
     * so initData must have run before them.
     */
    private MoreQuestionAdapter adapter;

    /**
     * onAuthResult is the only request call made on it: from initEvents, the error view and
     * loadMore.
     */
    private AuthCallback presenter;

    /**
     * Read from Intent extras in onCreate. Each is null when absent and is forwarded as-is on
     * every request.
     */
    private String searchContent;
    private String coordinate;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.daily_questions);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();

        // A tap on the error view repeats the first-page request.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onAuthResult(true, searchContent, coordinate));
    }

    private void initRecyclerView() {
        adapter = new MoreQuestionAdapter(null);
        // Reaching the end of the list triggers loadMore, which requests the next page with false.
        adapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.rv_divider_line);
        if (dividerDrawable != null) {
            itemDecoration.setDrawable(dividerDrawable);
        }
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            // Positions with no item give null from getItem, and the tap is then ignored.
            SearchItemDailyQuestion item = (SearchItemDailyQuestion) adapter.getItem(position);
            if (item != null) {
                Intent intent = new Intent(context, DailyQuestionActivity.class);
                intent.putExtra("questionId", item.questionId);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showSearchQuestionState(boolean loadingInitial, String msg) {
        ToastUtil.showToast(context, msg);
        // True means the first page failed, so the full error view replaces the list. False means
        // only the load-more footer shows the failure and stays retryable.
        if (loadingInitial) {
            mLoadingLayout.showError();
        }else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setSearchQuestionLoading(boolean pullToRefresh) {
        // Only the first-page path reveals the content view; a load-more call leaves the layout as
        // it is.
        if (pullToRefresh) {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSearchQuestions(List<SearchItemDailyQuestion> data, boolean pullToRefresh, boolean haveMore) {
        // A first page replaces the rows even when empty, and a later page is appended only if
        // non-empty. For example, a load-more with 0 rows and haveMore false appends nothing and
        // calls loadMoreEnd(false), keeping the end footer visible. A first page with haveMore
        // false calls loadMoreEnd(true) and hides it.
        int size = data.size();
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

    private void loadMore() {
        presenter.onAuthResult(false, searchContent, coordinate);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fields are filled before super.onCreate, in case the base onCreate runs initEvents,
        // which sends the first request using them.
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
    public void setSearchQuestionRefreshing(boolean pullToRefresh) {
        // Same first-page or load-more split as showSearchQuestionState, but without a toast.
        if (pullToRefresh) {
            mLoadingLayout.showError();
        }else {
            adapter.loadMoreFail();
        }
    }

    @Override
    protected void initEvents() {
        presenter = new SearchDailyQuestionPresenter(this);
        // The first-page request goes out right after the presenter is built, and every later
        // retry or load-more depends on it existing.
        presenter.onAuthResult(true, searchContent, coordinate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_question;
    }
}
