/*
 * Lists a user's messages in a paged RecyclerView and opens a detail screen for the tapped one.
 * The presenter's onToggleNotice(true) loads the first page at start and on error-view retry. The
 * adapter's load-more listener calls onToggleNotice(false) for the pages after it. showMessages
 * replaces or appends rows, then tells the adapter whether more pages remain. onDestroy cancels
 * the presenter.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.adapter.personal.MyMessageAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.MyMessage;
import com.miratix.sport.mvp.contract.ToggleNotice;
import com.miratix.sport.presenter.personal.MyMessagePresenter;
import com.miratix.sport.personal.view.MessageListView;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.Collection;
import java.util.List;

public class MyMessageActivity extends ToolbarActivity implements MessageListView {
    private static final String TAG = LogUtils.tagFor(MyMessageActivity.class);
    @BindView(R.id.ll_content)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * true asks for the first page and false for the next one, as the calls in this class show.
     */
    private ToggleNotice presenter;
    private MyMessageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.my_message);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setupRecyclerView();
        mLoadingLayout.setOnErrorViewClickListener(
                () -> presenter.onToggleNotice(true)
        );
    }

    @Override
    protected void initEvents() {
        presenter = new MyMessagePresenter(this);
        presenter.onToggleNotice(true);
    }

    private void loadMoreData() {
        presenter.onToggleNotice(false);
    }

    private void setupRecyclerView() {
        // Created with null data, which BaseQuickAdapter treats as an empty list. Rows arrive
        // later through showMessages.
        adapter = new MyMessageAdapter(null);
        // BaseQuickAdapter calls loadMoreData when this RecyclerView scrolls to the end of the
        // list while loading more is enabled.
        adapter.setOnLoadMoreListener(
                this::loadMoreData,
                mRecyclerView
        );
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
        );
        // getDrawable can return null. In that case the divider keeps its default drawable.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_1);
        if (drawable != null) {
            divider.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(divider);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (quickAdapter, view, position) -> {
            // getItem returns null for a position outside the data, so the tap is ignored then.
            MyMessage msg = adapter.getItem(position);
            if (msg != null) {
                Intent intent = new Intent(context, MyMessageDetailsActivity.class);
                // MyMessageDetailsActivity reads this id under the same "sUserId" key in its
                // onCreate, so the key must match on both sides.
                intent.putExtra("sUserId", msg.sUserId);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setMessageRefreshing(boolean refreshing) {
        if (refreshing) {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMessageLoadMore(boolean canLoadMore) {
        if (canLoadMore) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showMessageError(String msg) {
        ToastUtil.showToast(context, msg);
        mLoadingLayout.showError();
    }

    @Override
    public void showMessages(
            List<MyMessage> messageList,
            boolean isReresh,
            boolean hasNextPage
    ) {
        // messageList must not be null, because its size is read before any branch.
        int messageListCount = messageList.size();
        // On refresh, an empty page only logs and keeps the current rows, while a non-empty page
        // replaces them. On later pages, rows are appended only if the page has any.
        if (isReresh) {
            if (messageListCount == 0) {
                LogUtils.logInfo(TAG, "data size = 0");
            } else {
                adapter.setNewData(messageList);
            }
        } else if (messageListCount > 0) {
            adapter.addData((Collection) messageList);
        }
        // loadMoreComplete lets the next scroll to the end trigger another load. loadMoreEnd stops
        // paging, and isReresh hides the end footer: a first page that is also the last gives
        // loadMoreEnd(true), while a later last page gives loadMoreEnd(false) and the footer stays
        // visible.
        if (hasNextPage) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(isReresh);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }
}
