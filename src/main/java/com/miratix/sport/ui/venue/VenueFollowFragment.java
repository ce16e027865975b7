/*
 * Shows the venues the user follows as a paged list whose first load waits for a device location.
 * lazyLoad starts a worker thread that polls LocationHolder until a fix exists, turns it into a
 * "longitude,latitude" string kept in location and passes it to presenter.onSave; if locating is
 * switched off first, it posts message 0 so VenueFollowHandler shows an empty view with a reload
 * button. Pull-to-refresh and load-more reuse that string with a first-page or next-page flag, and
 * the MyVenueListView methods update the list, its footer and the loading layout.
 */
package com.miratix.sport.ui.venue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.miratix.sport.R;
import com.miratix.sport.adapter.personal.MyVenueAdapter;
import com.miratix.sport.base.LazyFragment;
import com.miratix.sport.bean.personal.MyVenue;
import com.miratix.sport.location.LocationHolder;
import com.miratix.sport.callback.event.share.MyVenueContract;
import com.miratix.sport.mvp.presenter.impl.MyVenuePresenter;
import com.miratix.sport.view.venue.MyVenueListView;
import com.miratix.sport.ui.MainActivity;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

public class VenueFollowFragment extends LazyFragment implements MyVenueListView {
  private static final String TAG = LogUtils.tagFor(VenueFollowFragment.class);
  /**
   * Static, so one requestReload call marks every instance of this fragment; onResume consumes it.
   */
  private static boolean needReload;
  /**
   * Set to true only by showMyVenues; onResume reloads only when this and needReload are both
   * true.
   */
  private boolean dataLoaded;
  private MyVenueContract presenter;
  /**
   * Written by the loader thread and passed unchanged to every presenter request; null until the
   * first fix.
   */
  private String location;
  private MyVenueAdapter adapter;
  /**
   * The current location poller; each lazyLoad interrupts the previous one before replacing it,
   * and onDestroy interrupts the last one.
   */
  private Thread loaderThread;
  /**
   * The no-argument Handler constructor ties messages to the looper of the thread that creates the
   * fragment.
   */
  private Handler handler = new VenueFollowHandler(this);
  View emptyView;
  @BindView(R.id.content_view)
  View                mContentView;
  @BindView(R.id.loading_layout)
  LoadingLayout       mLoadingLayout;
  @BindView(R.id.stub)
  ViewStub            stub;
  @BindView(R.id.refresh_layout)
  RefreshLayout refreshLayout;
  @BindView(R.id.recycler_view)
  RecyclerView        mRecyclerView;

  public static VenueFollowFragment newInstance() {
    return new VenueFollowFragment();
  }

  /**
   * The header is inflated against the list's parent with attachToRoot false, so it gets layout
   * params but only the adapter adds it; the adapter starts with no data.
   */
  private void initRecyclerView() {
    View view = LayoutInflater.from(context)
        .inflate(R.layout.fragment_my_venue,
            (ViewGroup) mRecyclerView.getParent(), false);
    adapter = new MyVenueAdapter(null);
    adapter.addHeaderView(view);
    adapter.setOnLoadMoreListener(this::loadMore,
        mRecyclerView);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    DividerItemDecoration divider =
        new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    Drawable dividerDrawable =
        ContextCompat.getDrawable(context, R.drawable.shape_divider);
    // ContextCompat.getDrawable may return null, and the decoration then keeps its default
    // divider.
    if (dividerDrawable != null) {
      divider.setDrawable(dividerDrawable);
    }
    mRecyclerView.addItemDecoration(divider);
    // Opens the venue's details, passing venueId under the "suserId" extra key that
    // VenueIntroductionActivity also reads; a null item is ignored.
    adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view1, position) -> {
      MyVenue item = (MyVenue) adapter.getItem(position);
      if (item != null) {
        Intent intent = new Intent(context,
            VenueDetailsActivity.class);
        intent.putExtra("suserId", item.venueId);
        startActivity(intent);
      }
    });
    mRecyclerView.setAdapter(adapter);
  }

  /**
   * The true flag asks the presenter for the first page, using the last known location string.
   */
  private void initRefreshLayout() {
    refreshLayout.setOnRefreshListener(refreshLayout -> presenter
        .onSaveResult(true,
            location));
  }

  /**
   * The false flag requests the next page with the same location.
   */
  private void loadMore() {
    LogUtils.logInfo(TAG, "loadMore");
    presenter.onSaveResult(false,
        location);
  }

  /**
   * Only sets the flag; nothing reloads until an instance that has already shown data resumes.
   */
  public static void requestReload() {
    needReload = true;
  }

  /**
   * A ViewStub inflates only once, so the first call inflates it and wires the reload button, and
   * later calls just make the cached view visible again.
   */
  private void showEmptyView() {
    mLoadingLayout.showContent();
    if (emptyView == null) {
      emptyView = stub.inflate();
      TextView tvReload = emptyView.findViewById(R.id.tv_reload);
      tvReload.setOnClickListener(v -> {
        emptyView.setVisibility(View.GONE);
        mLoadingLayout.showLoading();
        // Locating must be re-enabled before lazyLoad, otherwise the new poller's loop ends at
        // once and posts the empty view again.
        LocationHolder.getInstance()
            .setEnabled(true);
        lazyLoad();

        // The cast needs the host to be MainActivity; locating is restarted only when no fix is
        // held yet.
        if (LocationHolder.getInstance()
            .getLocation() == null) {
          ((MainActivity) activity).restartLocation();
        }
      });
    } else {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The error view's click, set in initData, retries the first load.
   */
  @Override
  public void showMyVenueEmpty() {
    ToastUtil.showToastResId(context, R.string.load_end);
    mLoadingLayout.showError();
  }

  @Override
  public void showMyVenueError(String error) {
    ToastUtil.showToast(context, error);
    mLoadingLayout.showError();
  }

  /**
   * Replaces the whole list; on the last page loadMoreEnd gets true, as a refreshed first page
   * does in showMyVenuesPaged.
   */
  @Override
  public void showMyVenues(List<MyVenue> myVenueList, boolean hasMore) {
    dataLoaded = true;
    adapter.setNewData(myVenueList);
    if (hasMore) {
      adapter.loadMoreComplete();
    } else {
      adapter.loadMoreEnd(true);
    }
  }

  /**
   * A failed refresh stops the pull indicator, and a failed page puts the load-more footer into
   * its failed state.
   */
  @Override
  public void onMyVenueLoadResult(boolean refresh, String msg) {
    ToastUtil.showToast(context, msg);
    if (refresh) {
      refreshLayout.finishRefresh();
    } else {
      adapter.loadMoreFail();
    }
  }

  /**
   * A false argument is ignored; only true stops the refresh indicator.
   */
  @Override
  public void setMyVenueRefreshing(boolean refreshing) {
    if (refreshing) {
      refreshLayout.finishRefresh();
    }
  }

  /**
   * Always shows the load_end toast; true stops the refresh indicator, and false marks load-more
   * as failed.
   */
  @Override
  public void setMyVenueLoadingMore(boolean loadingMore) {
    ToastUtil.showToastResId(context, R.string.load_end);
    if (loadingMore) {
      refreshLayout.finishRefresh();
    } else {
      adapter.loadMoreFail();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_venue_follow;
  }

  /**
   * The interrupt stops the poller without posting the empty-view message; presenter.cancel needs
   * initEvents to have run first.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (loaderThread != null) {
      loaderThread.interrupt();
    }
    presenter.cancel();
  }

  /**
   * The refresh, load-more and error-view listeners all call this presenter, so it must exist
   * before any of them fires.
   */
  @Override
  protected void initEvents() {
    presenter = new MyVenuePresenter(this);
  }

  @Override
  protected void onVisible() {
  }

  @Override
  protected void lazyLoad() {
    Log.d(TAG, "loadData()");
    // Waits on a worker thread until a location fix arrives or locating is switched off
    if (loaderThread != null) {
      // Interrupting the old thread makes its loop exit without posting anything, so only the
      // newest poller reports.
      loaderThread.interrupt();
    }
    loaderThread = new Thread(() -> {
      while (!Thread.currentThread().isInterrupted() && LocationHolder.getInstance().isEnabled()) {
        if (LocationHolder.getInstance().getLocation() != null) {
          AMapLocation location = LocationHolder.getInstance().getLocation();
          // For example, longitude 121.47 and latitude 31.23 give "121.47,31.23".
          this.location = location.getLongitude() + "," + location.getLatitude();
          presenter.onSave(this.location);
          // Returning here skips the empty-view message.
          return;
        }
      }
      // The loop also ends when locating is disabled; message 0 is sent only in that case, not
      // after an interrupt.
      if (!Thread.currentThread().isInterrupted()) {
        handler.sendEmptyMessage(0);
      }
    });
    loaderThread.start();
  }

  @Override
  protected void onInvisible() {
  }

  @Override
  protected void initData(Bundle state) {
    initRefreshLayout();
    initRecyclerView();

    // The retry reuses location, which is still null if no fix has arrived.
    mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onSave(location));
  }

  /**
   * A refresh replaces the data even when the list is empty; a later page is appended only if it
   * is non-empty. For example, refresh false, an empty list and hasMore false add nothing and call
   * loadMoreEnd(false). The raw Collection cast lets the list pass to addData.
   */
  @Override
  public void showMyVenuesPaged(List<MyVenue> list, boolean refresh, boolean hasMore) {
    int size = list.size();
    if (refresh) {
      adapter.setNewData(list);
    } else if (size > 0) {
      adapter.addData((Collection) list);
    }

    if (hasMore) {
      adapter.loadMoreComplete();
    } else {
      adapter.loadMoreEnd(refresh);
    }
  }

  @Override
  public void refreshMyVenues() {
    mLoadingLayout.showContent();
    mContentView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Both flags are cleared so one requestReload causes one reload; the content stays hidden
    // behind the loading view while the load restarts.
    if (needReload && dataLoaded) {
      needReload = false;
      dataLoaded = false;
      mLoadingLayout.showLoading();
      mContentView.setVisibility(View.GONE);
      lazyLoad();
    }
  }

  /**
   * Static, so it holds no implicit fragment reference; through the weak reference a destroyed
   * fragment can be collected while a message is queued, and that message is then dropped.
   */
  static class VenueFollowHandler extends Handler {
    private WeakReference<VenueFollowFragment> fragmentRef;

    VenueFollowHandler(VenueFollowFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 0) {
        VenueFollowFragment fragment = fragmentRef.get();
        if (fragment != null) {
          fragment.showEmptyView();
        }
      }
    }
  }
}
