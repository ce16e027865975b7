/*
 * Lists recommended daily questions page by page and opens the one tapped. initEvents creates the
 * presenter and asks for the first page with onModeChanged(true); the error-view retry sends true
 * again, and reaching the end of the list sends false through loadMore. The presenter answers
 * through showRecommendList, which replaces or appends rows and sets the load-more footer, and
 * through the two state methods, which choose between the full-screen error view and the footer's
 * failure state. onDestroy cancels the presenter.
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
import com.miratix.sport.adapter.home.RecommendMoreAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.home.daily.DailyQuestionItemRecommend;
import com.miratix.sport.callback.ModeCallback;
import com.miratix.sport.home.presenter.DailyQuestionPresenter;
import com.miratix.sport.contract.home.DailyQuestionRecommendView;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.Collection;
import java.util.List;

public class RecommendMoreActivity extends ToolbarActivity implements DailyQuestionRecommendView {
    private static final String logTag = LogUtils.tagFor(RecommendMoreActivity.class);
    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private RecommendMoreAdapter adapter;
    /**
     * Held as ModeCallback and created in initEvents; initData's retry listener reads it only when
     * tapped.
     */
    private ModeCallback presenter;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.title_daily_question_recommend);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dq_activity_recommend_more;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onModeChanged(true));
    }

    private void initRecyclerView() {
        adapter = new RecommendMoreAdapter(null);
        // The adapter calls loadMore when the list reaches its end; the RecyclerView is passed so
        // the adapter can watch its scrolling.
        adapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.drawable_recycler_dotted_line);
        if (null != drawable) {
            divider.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(divider);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            DailyQuestionItemRecommend item = (DailyQuestionItemRecommend) adapter.getItem(position);
            // Clicks on positions with no item do nothing.
            if (null == item) {
                return;
            }
            Intent intent = new Intent(context, DailyQuestionActivity.class);
            intent.putExtra("questionId", item.questionId);
            startActivity(intent);
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void loadMore() {
        LogUtils.logInfo(logTag, "loadMore");
        presenter.onModeChanged(false);
    }

    @Override
    public void setRecommendLoading(boolean refreshing) {
        // Only true changes the screen; false is ignored.
        if (refreshing) {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRecommendState(boolean isError, String message) {
        ToastUtil.showToast(context, message);
        // An error shows the full-screen error view with its retry; otherwise only the load-more
        // footer shows a failure.
        if (isError) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setRecommendRefreshing(boolean refreshing) {
        // Despite the name, true shows the error view and false marks the load-more as failed.
        if (refreshing) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showRecommendList(List<DailyQuestionItemRecommend> data, boolean refreshing, boolean hasMore) {
        int size = data.size();
        // A refresh replaces all rows, even with an empty list; a later page is appended only when
        // it has items.
        if (refreshing) {
            adapter.setNewData(data);
        } else if (size > 0) {
            adapter.addData((Collection) data);
        }
        if (hasMore) {
            // 数据未完全加载, 开启加载更多.
            adapter.loadMoreComplete();
        } else {
            // With no more pages the footer shows its end state; passing refreshing hides that
            // footer when the first page was already the last.
            adapter.loadMoreEnd(refreshing);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter once the activity is destroyed.
        presenter.cancel();
    }

    @Override
    protected void initEvents() {
        presenter = new DailyQuestionPresenter(this);
        // The first load starts as soon as the presenter exists.
        presenter.onModeChanged(true);
    }
}
