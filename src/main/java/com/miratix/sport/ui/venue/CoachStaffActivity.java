/*
 * Shows the coaches for the user id passed in the "suserId" extra and opens a coach's detail
 * screen when a row is tapped. A CoachListPresenter, created in initData(), fetches the list with
 * onLink(userId) and reports back through the VenueCoachView methods. showCoachList fills the
 * adapter, refreshCoachList reveals the content, and showCoachName or showCoachEmpty switch the
 * loading layout to its error view, the first also showing its message as a toast. A tap on the
 * error view calls onLink again, and the presenter is cancelled in onDestroy.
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

import com.miratix.sport.R;
import com.miratix.sport.adapter.venue.CoachStaffAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.venue.CoachStaff;
import com.miratix.sport.mvp.presenter.impl.CoachListPresenter;
import com.miratix.sport.view.venue.VenueCoachView;
import com.miratix.sport.callback.event.share.CoachStaffPresenter;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.List;

/**
 * 教练列表
 */
public class CoachStaffActivity extends ToolbarActivity implements VenueCoachView {

    private static final String TAG = LogUtils.tagFor(CoachStaffActivity.class);

    @BindView(R.id.container) View mContentView;
    @BindView(R.id.loadingLayout) LoadingLayout mLoadingLayout;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;

    private CoachStaffAdapter coachStaffAdapter;
    private CoachStaffPresenter presenter;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coach_staff;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.title_act_coach_list);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // recycleView初始化
        initRecyclerView();
        // 重加载点击
        mLoadingLayout.setOnErrorViewClickListener(() -> {
            // Retries with the same userId; presenter is set in initData(), so this relies on that
            // having run first.
            presenter.onLink(userId);
        });
    }

    /**
     * recycleView初始化
     */
    private void initRecyclerView() {
        coachStaffAdapter = new CoachStaffAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_divider);
        // If shape_divider cannot be loaded, the decoration keeps its default divider.
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(itemDecoration);
        coachStaffAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows without a coach item are ignored; otherwise the coach's coachId goes in the
            // "coachId" extra, which CoachStaffDetailsActivity reads in its onCreate.
            CoachStaff coachStaff = (CoachStaff) adapter.getItem(position);
            if (coachStaff != null) {
                Intent intent = new Intent(context, CoachStaffDetailsActivity.class);
                intent.putExtra("coachId", coachStaff.coachId);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(coachStaffAdapter);
    }

    @Override
    public void showCoachList(List<CoachStaff> list) {
        coachStaffAdapter.setNewData(list);
    }

    @Override
    public void showCoachName(String error) {
        ToastUtil.showToast(context, error);
        mLoadingLayout.showError();
    }

    @Override
    public void showCoachEmpty() {
        mLoadingLayout.showError();
    }

    @Override
    public void refreshCoachList() {
        // Only this callback reveals mContentView; showCoachList fills the adapter without
        // changing any visibility.
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // userId is read before super.onCreate so it is already set if the base class runs
        // initData() from there, since initData() passes it straight to the presenter.
        userId = getIntent().getStringExtra("suserId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }

    @Override
    protected void initData() {
        LogUtils.logInfo(TAG, "initData");
        // 初始化presenter
        presenter = new CoachListPresenter(this);
        // 请求教练列表
        presenter.onLink(userId);
    }
}
