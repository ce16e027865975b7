/*
 * Shows a paged list of important notices for the user id passed in the intent. The presenter is
 * asked for the first page with the refresh flag set, and for later pages through the adapter's
 * load-more hook. Its callbacks fill or extend the adapter and switch the loading layout between
 * content and error. Tapping a notice opens NoticeDetailsActivity with its id, and tapping the
 * error view retries the first page.
 */
package com.miratix.sport.ui.venue;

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
import com.miratix.sport.adapter.venue.ImportantNoticeAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.venue.ImportantNotice;
import com.miratix.sport.callback.event.share.NoticeListPresenter;
import com.miratix.sport.mvp.presenter.impl.ImportantNoticePresenter;
import com.miratix.sport.view.venue.VenueNoticeListView;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.Collection;
import java.util.List;

/**
 * 重要通知页面
 */
public class ImportantNoticeActivity extends ToolbarActivity implements VenueNoticeListView {
    private static final String logTag = LogUtils.tagFor(ImportantNoticeActivity.class);

    @BindView(R.id.rv_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.content_view)
    View mContentView;

    private ImportantNoticeAdapter adapter;
    private NoticeListPresenter presenter;
    /**
     * Taken from the intent in onCreate and passed with every presenter request. It is null if the
     * extra is missing.
     */
    private String suserId;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.important_notice);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_important_notice;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the field is set for any hook the base class runs during
        // creation.
        suserId = getIntent().getStringExtra("suserId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        // The lambda reads the presenter field only when the error view is clicked, so it works
        // even though the presenter is created in initEvents.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onFlag(true, suserId));
    }

    /**
     * 初始化 rv
     */
    private void initRecyclerView() {
        // The adapter starts with no rows, and the first refresh fills it. Load-more is tied to
        // the RecyclerView, so reaching the end of the list calls loadMore.
        adapter = new ImportantNoticeAdapter(null);
        adapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider);
        // If the divider drawable can't be loaded, the decoration keeps its default divider.
        if (dividerDrawable != null) {
            dividerItemDecoration.setDrawable(dividerDrawable);
        }
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            ImportantNotice item = (ImportantNotice) adapter.getItem(position);
            // getItem returns null for an out-of-range position, so such a click does nothing.
            if (item != null) {
                Intent intent = new Intent(context, NoticeDetailsActivity.class);
                intent.putExtra("noticeId", item.noticeId);
                startActivity(intent);
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        presenter = new ImportantNoticePresenter(this);
        // true asks for a refresh of the first page, while loadMore passes false to ask for the
        // next page.
        presenter.onFlag(true, suserId);
    }

    @Override
    public void setNoticeRefreshing(boolean refresh) {
        if (refresh) {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoticeList(List<ImportantNotice> data, boolean isRefresh, boolean loadSuccess) {
        int size = data.size();
        // A refresh with no rows leaves the current list in place and only logs. A refresh with
        // rows replaces the list, and a later page is appended only when it has rows.
        if (isRefresh) {
            if (size == 0) {
                LogUtils.logInfo(logTag, "data size = 0");
            } else {
                adapter.setNewData(data);
            }
        } else {
            if (size > 0) {
                adapter.addData((Collection) data);
            }
        }

        // true marks this page done so more can be requested. false means no more pages, and on a
        // refresh loadMoreEnd(true) hides the end footer instead of showing it.
        if (loadSuccess) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(isRefresh);
        }
    }

    @Override
    public void setNoticeLoadingMore(boolean refresh) {
        // Same switch as showNoticeError but without a toast: true shows the full-screen error
        // view, and false marks only the load-more footer as failed.
        if (refresh) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showNoticeError(boolean isRefresh, String errorInfo) {
        ToastUtil.showToast(context, errorInfo);
        if (isRefresh) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    private void loadMore() {
        LogUtils.logInfo(logTag, "loadMore");
        presenter.onFlag(false, suserId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding presenter work once the screen is destroyed.
        presenter.cancel();
    }
}
