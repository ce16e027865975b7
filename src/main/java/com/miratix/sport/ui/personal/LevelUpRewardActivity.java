/*
 * Lists the level-up rewards in a RecyclerView filled by a presenter. initData builds the list
 * with an empty adapter and sets the error view to retry, and initEvents creates the presenter and
 * starts the load with onCancelNotice. The presenter then calls showLevelUpRewards with the data
 * and showRewardContent or one of the error methods to set the loading layout. onDestroy cancels
 * the presenter.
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

import butterknife.BindView;

import com.miratix.sport.R;
import com.miratix.sport.adapter.personal.LevelUpRewardAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.LevelUpReward;
import com.miratix.sport.mvp.contract.CancelNotice;
import com.miratix.sport.personal.view.LevelUpRewardView;
import com.miratix.sport.presenter.personal.LevelUpRewardPresenter;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.List;

public class LevelUpRewardActivity extends ToolbarActivity implements LevelUpRewardView {

    @BindView(R.id.loadinglayout) LoadingLayout mLoadingLayout;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.content_view) View mContentView;

    private LevelUpRewardAdapter adapter;
    private CancelNotice presenter;

    @Override protected int getLayoutId() {
        return R.layout.activity_levelup_reward;
    }

    @Override protected CharSequence getTitleText() {
        return getString(R.string.levelup_reward_title);
    }

    @Override protected void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        // The retry lambda reads presenter at click time, so it relies on initEvents having
        // assigned it first.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onCancelNotice());
    }

    @Override protected void initEvents() {
        presenter = new LevelUpRewardPresenter(this);
        presenter.onCancelNotice();
    }

    private void initRecyclerView() {
        // Starts with null data; rows appear only after showLevelUpRewards.
        adapter = new LevelUpRewardAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_rv);
        // getDrawable may return null, and then the decoration keeps its default divider.
        if (drawable != null) {
            decoration.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }

    @Override public void showLevelUpRewards(List<LevelUpReward> rewards) {
        // setNewData replaces the whole list rather than appending to it.
        adapter.setNewData(rewards);
    }

    @Override public void showRewardContent() {
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override public void showRewardError(String message) {
        ToastUtil.showToast(context, message);
        // Toasts the message and then shows the error view, which retries on click.
        mLoadingLayout.showError();
    }

    @Override public void showRewardErrorView() {
        mLoadingLayout.showError();
    }
}
