/*
 * Screen listing a user's past runs with overall totals, a mileage line for the selected date and
 * a paged list. A presenter created in initEvents fetches data for selectedDate, using a flag that
 * separates a fresh load from a next-page load. Its answers return through the MyRunDataView
 * callbacks, which fill the totals once, replace or append rows and drive the adapter's load-more
 * footer. Choosing a date starts a fresh load, and tapping a row posts the run as a sticky event
 * before opening a result screen.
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
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.adapter.personal.MyRunDataAdapter;
import com.miratix.sport.amap.PathConverter;
import com.miratix.sport.amap.PathRecord;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.MyRunData;
import com.miratix.sport.dialog.MyRunDataSelectDateDialog;
import com.miratix.sport.mvp.contract.StateNotice;
import com.miratix.sport.presenter.personal.RunDataPresenter;
import com.miratix.sport.personal.view.MyRunDataView;
import com.miratix.sport.ui.running.RunManySuccessActivity;
import com.miratix.sport.ui.running.RunSingleSuccessActivity;
import com.miratix.sport.util.FormatUtils;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MyRunDataActivity extends ToolbarActivity implements MyRunDataView, MyRunDataSelectDateDialog.OnDateSelectedListener {

  private static final String TAG = LogUtils.tagFor(MyRunDataActivity.class);

  /**
   * The first argument to onStateNotice is true for a fresh load of selectedDate and false for the
   * next page, which is how every call in this class uses it.
   */
  private StateNotice presenter;

  @BindView(R.id.content_view) View mContentView;
  @BindView(R.id.loading_layout) LoadingLayout mLoadingLayout;

  @BindView(R.id.tv_all_mileage) TextView mTvAllMileage;
  @BindView(R.id.tv_all_day) TextView mTvAllDay;
  @BindView(R.id.tv_finish_count) TextView mTvFinishCount;
  @BindView(R.id.tv_k) TextView mTvK;
  @BindView(R.id.tv_date_mileage) TextView mTvDateMileage;
  @BindView(R.id.tv_select_date) TextView mTvSelectDate;

  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

  private MyRunDataSelectDateDialog selectDateDialog;

  private MyRunDataAdapter adapter;

  /**
   * Empty-state layout that the adapter shows when a fresh load returns no rows.
   */
  private View headerView;

  /**
   * Cleared by the first fresh load, so later reloads such as a date change leave the overall
   * totals untouched.
   */
  private boolean firstLoad = true;

  /**
   * Starts empty until the dialog supplies a date; fresh loads, retries and load-more all send
   * this same value.
   */
  private String selectedDate = "";

  @Override protected int getLayoutId() {
    return R.layout.activity_my_run_data;
  }

  @Override protected CharSequence getTitleText() {
    return getString(R.string.my_run_data);
  }

  @Override protected void initData(@Nullable Bundle savedInstanceState) {
    initRecyclerView();
    // The lambda reads presenter only when tapped, so it does not matter that presenter is
    // assigned later in initEvents.
    mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onStateNotice(true, selectedDate));
  }

  private void initRecyclerView() {
    // Inflated against the list's parent to get its layout params, but not attached to that
    // parent.
    headerView = getLayoutInflater().inflate(R.layout.empty_no_data_2, (ViewGroup) mRecyclerView.getParent(), false);

    adapter = new MyRunDataAdapter(null);
    // The adapter calls loadMore when the list is scrolled to its end, as long as the footer still
    // allows more pages.
    adapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    DividerItemDecoration divider =
        new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.my_run_data_l_1);
    // getDrawable can return null, in which case the decoration keeps its default divider.
    if (dividerDrawable != null) {
      divider.setDrawable(dividerDrawable);
    }
    mRecyclerView.addItemDecoration(divider);

    // The cast picks the listener interface for the lambda. getItem can yield null for a stale
    // position, so such taps do nothing.
    adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter1, view, position) -> {
      MyRunData.RunData item = adapter.getItem(position);
      if(item != null){
        startRunDetail(item);
      }
    });

    mRecyclerView.setAdapter(adapter);
  }

  @Override protected void initEvents() {
    presenter = new RunDataPresenter(this);

    presenter.onStateNotice(true, selectedDate);
  }

  @Override public void showRunData(MyRunData data, boolean isReload, boolean hasMore) {
    // Re-enables the date selector that onDateSelected disabled while the request ran.
    mTvSelectDate.setEnabled(true);
    if (isReload) {
      // The overall totals are only filled in on the first load
      if(firstLoad){
        firstLoad = false;
        mTvAllMileage.setText(FormatUtils.formatWanFloat(data.allMileage));
        mTvAllDay.setText(String.valueOf(data.allDay));
        mTvFinishCount.setText(String.valueOf(data.allFinish));
        mTvK.setText(FormatUtils.formatWanDecimal(data.allKcal));
      }
      mTvDateMileage.setText(String.format(
          Locale.CHINA,
          getString(R.string.my_run_data_date_mileage),
          data.selectDate,
          data.thisTotalM));
      if(data.runData.data.size() == 0){
        LogUtils.logInfo(TAG, "data size = 0");
        adapter.setNewData((List<MyRunData.RunData>)null);
        adapter.setEmptyView(headerView);
      }else{
        adapter.setNewData(data.runData.data);
      }

    } else if(data.runData.data.size() > 0){
      // On a next-page load the rows are appended. An empty page adds nothing, and only the footer
      // below changes.
      adapter.addData((Collection<MyRunData.RunData>) data.runData.data);
    }

    // loadMoreEnd(isReload) hides the end footer when a single fresh page already holds
    // everything. It shows that footer after the user has paged past the first page.
    if (hasMore) {
      adapter.loadMoreComplete();
    } else {
      adapter.loadMoreEnd(isReload);
    }
  }

  /**
   * Only true has an effect: it switches the loading layout to its content and makes the content
   * view visible. A false value is ignored.
   */
  @Override public void setRunRefreshing(boolean show) {
    if (show) {
      mLoadingLayout.showContent();
      mContentView.setVisibility(View.VISIBLE);
    }
  }

  @Override public void showRunDataError(String message) {
    mTvSelectDate.setEnabled(true);
    ToastUtil.showToast(context, message);
    mLoadingLayout.showError();
  }

  /**
   * true covers the screen with the error view, whose tap reloads from the first page. false marks
   * only the list footer as failed, so the user can retry paging.
   */
  @Override public void setRunLoadMore(boolean flag) {
    mTvSelectDate.setEnabled(true);
    if (flag) {
      mLoadingLayout.showError();
    } else {
      adapter.loadMoreFail();
    }
  }

  @Override public void onDateSelected(String date) {
    selectedDate = date;
    // The selector stays disabled until showRunData, showRunDataError or setRunLoadMore re-enables
    // it, so a second date cannot be chosen while a request is running.
    mTvSelectDate.setEnabled(false);
    presenter.onStateNotice(true, selectedDate);
  }

  @OnClick(R.id.tv_select_date) void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_select_date:
        showSelectDateDialog();
        break;
    }
  }

  private void showSelectDateDialog() {
    if (null == selectDateDialog) {
      selectDateDialog = MyRunDataSelectDateDialog.newInstance();
    }
    selectDateDialog.setCurrentDate(selectedDate);
    selectDateDialog.show(getSupportFragmentManager(), "selectDate");
  }

  private void loadMore() {
    LogUtils.logInfo(TAG, "loadMore");
    presenter.onStateNotice(false, selectedDate);
  }

  private void startRunDetail(MyRunData.RunData data) {
    PathRecord pathRecord = new PathRecord();
    pathRecord.setStartLocation(PathConverter.decodeLocation(data.startPoint));
    pathRecord.setEndLocation(PathConverter.decodeLocation(data.endPoint));
    pathRecord.setPathLines(PathConverter.decodePathLines(data.liness));
    pathRecord.setDistance(data.totalMileage);
    pathRecord.setDuration(data.totalTime);
    pathRecord.setEndTime(data.legSpeed);
    pathRecord.setPathId(data.crateTime);
    pathRecord.setPathData(data.kcal);
    // Sticky posting keeps the record available until the started screen subscribes. Type 0 opens
    // the single-run screen and type 1 opens the team screen with its activity id; any other type
    // opens nothing.
    if(data.type == 0){
      // 独跑
      EventBus.getDefault().postSticky(pathRecord);
      Intent intent = new Intent(context, RunSingleSuccessActivity.class);
      startActivity(intent);
    }else if(data.type == 1){
      EventBus.getDefault().postSticky(pathRecord);
      // 组队
      Intent intent = new Intent(context, RunManySuccessActivity.class);
      intent.putExtra("activityId", data.acticityId);
      startActivity(intent);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    presenter.cancel();
  }
}
