/*
 * Shows the paged message thread for one user id taken from the intent and routes taps on item
 * child views to other screens by link type. The id is read before the base onCreate. The
 * presenter's onColorNotice(true, userId) then loads the first page at start and on error-view
 * retry, and onColorNotice(false, userId) loads each following page from the adapter's load-more
 * listener. showMessages replaces or appends rows and updates the load-more footer. onDestroy
 * cancels the presenter.
 */
package com.miratix.sport.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.adapter.personal.MyMessageDetailsAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.MyMessageDetails;
import com.miratix.sport.mvp.contract.ColorNotice;
import com.miratix.sport.presenter.personal.MyMessageDetailsPresenter;
import com.miratix.sport.personal.view.MyMessageView;
import com.miratix.sport.ui.friends.TopicDetailsActivity;
import com.miratix.sport.ui.home.DailyQuestionActivity;
import com.miratix.sport.ui.home.HactivityDetailsActivity;
import com.miratix.sport.ui.venue.VenueDetailsActivity;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.Collection;
import java.util.List;

public class MyMessageDetailsActivity extends ToolbarActivity implements MyMessageView {
    private static final String TAG = LogUtils.tagFor(MyMessageActivity.class);
    @BindView(R.id.ll_content)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * This is the "sUserId" intent extra, and it is null if the extra is absent. It is passed
     * unchanged to every presenter call.
     */
    private String userId;
    private ColorNotice presenter;
    private MyMessageDetailsAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the value is already set if the base class runs initData
        // or initEvents during its own onCreate.
        userId = getIntent().getStringExtra("sUserId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message_details;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.my_message);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setupRecyclerView();
        // The retry lambda reads presenter and userId when it is tapped, so it uses the values set
        // in initEvents and onCreate.
        mLoadingLayout.setOnErrorViewClickListener(
                () -> presenter.onColorNotice(true, userId));
    }

    @Override
    protected void initEvents() {
        presenter = new MyMessageDetailsPresenter(this);
        presenter.onColorNotice(true, userId);
    }

    private void loadMoreData() {
        presenter.onColorNotice(false, userId);
    }

    private void setupRecyclerView() {
        // Starts with null data, which BaseQuickAdapter treats as empty. Rows arrive through
        // showMessages.
        adapter = new MyMessageDetailsAdapter(null);
        // BaseQuickAdapter calls loadMoreData when the list reaches its end while loading more is
        // enabled. This asks for the next page for the same userId.
        adapter.setOnLoadMoreListener(
                this::loadMoreData,
                mRecyclerView
        );
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Navigation happens on clicks on a row's child views, not on whole-row clicks.
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (quickAdapter, view, position) -> {
            // A position outside the data gives null, and the tap is then ignored.
            MyMessageDetails msg = adapter.getItem(position);
            if (msg != null) {
                // linkType picks the target screen, and paramValue is passed as its id: 1 opens
                // the daily question with "questionId", 2 opens the activity details with
                // "hActivityId", 3 opens the topic with "topicId", and 0 or any unlisted value
                // does nothing.
                int type = msg.linkType;
                switch (type) {
                    case 0:
                        break;

                    case 1:
                        Intent questionIntent = new Intent(context, DailyQuestionActivity.class);
                        questionIntent.putExtra("questionId", msg.paramValue);
                        startActivity(questionIntent);
                        break;

                    case 2:
                        Intent detailsIntent = new Intent(context, HactivityDetailsActivity.class);
                        detailsIntent.putExtra("hActivityId", msg.paramValue);
                        startActivity(detailsIntent);
                        break;

                    case 3:
                        Intent topicIntent = new Intent(context, TopicDetailsActivity.class);
                        topicIntent.putExtra("topicId", msg.paramValue);
                        startActivity(topicIntent);
                        break;

                    case 4:
                        new Intent(context, VenueDetailsActivity.class);
                        break;

                    default:
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean canLoadMore) {
        if (canLoadMore) {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessageError(String msg) {
        // Shows the message as a toast, then the retryable error view.
        ToastUtil.showToast(context, msg);
        mLoadingLayout.showError();
    }

    @Override
    public void showMessages(
            List<MyMessageDetails> messageList,
            boolean isReresh,
            boolean hasNextPage
    ) {
        // messageList must not be null. On refresh, an empty page only logs and keeps the current
        // rows, while a non-empty page replaces them. On later pages, non-empty results are
        // appended.
        int messageListCount = messageList.size();
        if (isReresh) {
            if (messageListCount == 0) {
                LogUtils.logInfo(TAG, "data size = 0");
            } else {
                adapter.setNewData(messageList);
            }
        } else if (messageListCount > 0) {
            adapter.addData((Collection) messageList);
        }
        // loadMoreComplete allows another page load. loadMoreEnd(isReresh) stops paging and hides
        // the end footer only when the first page was also the last.
        if (hasNextPage) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(isReresh);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending work once the screen is destroyed.
        presenter.cancel();
    }
}
