/*
 * Shows the beginner task list beneath a header whose icon and hint report whether every task is
 * finished. initData builds the header and list and makes the error view retry the request.
 * initEvents creates NewTaskPresenter and makes the first request. The presenter answers through
 * the NewTaskView callbacks, which can deliver the tasks, report an empty result, report an error
 * message or reveal the content.
 */
package com.miratix.sport.ui.personal;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.miratix.sport.R;
import com.miratix.sport.adapter.personal.NewTaskAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.NewTask;
import com.miratix.sport.mvp.contract.FinishNotice;
import com.miratix.sport.personal.view.NewTaskView;
import com.miratix.sport.presenter.personal.NewTaskPresenter;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.List;

/**新手任务界面*/
public class NewTaskActivity extends ToolbarActivity implements NewTaskView {


    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private NewTaskAdapter adapter;
    private FinishNotice presenter;

    /**
     * These header views are found with findViewById on the inflated header, because they are not
     * part of the layout bound by ButterKnife.
     */
    private ImageView statusIcon;
    private TextView statusText;

    @Override
    protected int getLayoutId() {
        return R.layout.new_task_content;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.personal_introduction);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setupHeaderView();
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onFinishNotice());
    }

    private void setupHeaderView() {
        // The header is inflated against the list's parent but not attached. Adding it to the
        // adapter makes it scroll with the rows, above the first task.
        View headerView = getLayoutInflater().inflate(R.layout.personal_new_task_header, (ViewGroup) mRecyclerView.getParent(), false);
        statusIcon = (ImageView) headerView.findViewById(R.id.iv);
        statusText = (TextView) headerView.findViewById(R.id.tv_hint);
        adapter = new NewTaskAdapter(null);
        adapter.addHeaderView(headerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.recycler_divider);
        if (drawable != null) {
            decoration.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        presenter = new NewTaskPresenter(this);
        presenter.onFinishNotice();
    }

    @Override
    public void showNewTasks(List<NewTask> newTasks) {
        // Any task with finishStatus 0 counts as unfinished. An empty list leaves allFinished
        // true, so it shows the achievement icon and the all-finished text.
        boolean allFinished = true;
        for (NewTask newTask : newTasks) {
            if (newTask.finishStatus == 0) {
                allFinished = false;
                break;
            }
        }
        if (allFinished) {
            statusIcon.setImageResource(R.drawable.achivement);
            statusText.setText(R.string.personal_all_finished);
        } else {
            statusIcon.setImageResource(R.drawable.trophy);
            statusText.setText(R.string.personal_new_task_finish_tip);
        }
        // The rows are replaced after the header is updated, and the header stays in place.
        adapter.setNewData(newTasks);
    }

    @Override
    public void showNewTaskEmpty() {
        // An empty result shows the error layout, so its click retries the request.
        mLoadingLayout.showError();
    }

    @Override
    public void showNewTaskError(String msg) {
        ToastUtil.showToast(context, msg);
        mLoadingLayout.showError();
    }

    @Override
    public void hideNewTaskLoading() {
        // Reveals the loaded content and makes the content view visible.
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }
}
