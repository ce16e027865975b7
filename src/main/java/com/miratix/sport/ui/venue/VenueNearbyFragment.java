/*
 * Shows nearby venues as a paged list whose first load waits for a device location. lazyLoad
 * starts a worker thread that polls LocationHolder, formats the first fix as a
 * "longitude,latitude" string stored in location and hands it to presenter.onReport; if locating
 * is switched off first, it posts message 0 so VenueNearbyHandler shows an empty view with a
 * reload button. Pull-to-refresh and load-more send the same string with a first-page or next-page
 * flag. requestReload sets a static flag that makes onResume restart the load once data has been
 * shown.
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
import com.miratix.sport.adapter.venue.VenueNearbyFollowAdapter;
import com.miratix.sport.base.LazyFragment;
import com.miratix.sport.bean.venue.Venue;
import com.miratix.sport.location.LocationHolder;
import com.miratix.sport.callback.event.share.VenueListContract;
import com.miratix.sport.mvp.presenter.impl.VenueListPresenter2;
import com.miratix.sport.view.venue.VenueFilterView;
import com.miratix.sport.ui.MainActivity;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

public class VenueNearbyFragment extends LazyFragment implements VenueFilterView {
  private static final String TAG = LogUtils.tagFor(VenueNearbyFragment.class);
  /**
   * Static and shared by all instances; set by requestReload and cleared in onResume.
   */
  private static boolean needReload;
  /**
   * Set to true only by showFilteredVenues, so a reload request waits until a first result has
   * been shown.
   */
  private boolean dataLoaded;
  private VenueListContract presenter;
  /**
   * The location string from the loader thread, reused by refresh, load-more and retry; null
   * before any fix.
   */
  private String location;
  private VenueNearbyFollowAdapter adapter;
  /**
   * Created with no looper argument, so handleMessage runs on the thread that constructs the
   * fragment.
   */
  private Handler handler = new VenueNearbyHandler(this);
  /**
   * The current poller; it is interrupted by the next lazyLoad and by onDestroy.
   */
  private Thread loaderThread;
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

  public static VenueNearbyFragment newInstance() {
    return new VenueNearbyFragment();
  }

  /**
   * The header is inflated with the list's parent for layout params only; the adapter adds it, and
   * the adapter begins empty.
   */
  private void initRecyclerView() {
    View view = LayoutInflater.from(context)
        .inflate(R.layout.fragment_venue,
            (ViewGroup) mRecyclerView.getParent(), false);
    adapter = new VenueNearbyFollowAdapter(null);
    adapter.addHeaderView(view);
    adapter.setOnLoadMoreListener(this::loadMore,
        mRecyclerView);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    DividerItemDecoration divider =
        new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    Drawable dividerDrawable =
        ContextCompat.getDrawable(context, R.drawable.shape_divider);
    // When the drawable resolves to null, the default divider stays.
    if (dividerDrawable != null) {
      divider.setDrawable(dividerDrawable);
    }
    mRecyclerView.addItemDecoration(divider);
    // Starts the details screen with the venue's suserId under the "suserId" extra; a null item
    // does nothing.
    adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view1, position) -> {
      Venue item = (Venue) adapter.getItem(position);
      if (item != null) {
        Intent intent = new Intent(context,
            VenueDetailsActivity.class);
        intent.putExtra("suserId", item.suserId);
        startActivity(intent);
      }
    });
    mRecyclerView.setAdapter(adapter);
  }

  private void initRefreshLayout() {
    // Pull-to-refresh requests the first page (true) for the current location.
    refreshLayout.setOnRefreshListener(refreshLayout -> presenter
        .onReportResult(true,
            location));
  }

  private void loadMore() {
    LogUtils.logInfo(TAG, "loadMore");
    // Load-more requests the following page (false) for the same location.
    presenter.onReportResult(false,
        location);
  }

  public static void requestReload() {
    // A reload happens only when an instance that already shows data next resumes.
    needReload = true;
  }

  /**
   * The stub can be inflated only once, so the first call creates and wires the reload button, and
   * later calls only show it again.
   */
  private void showEmptyView() {
    mLoadingLayout.showContent();
    if (emptyView == null) {
      emptyView = stub.inflate();
      TextView tvReload = emptyView.findViewById(R.id.tv_reload);
      tvReload.setOnClickListener(v -> {
        emptyView.setVisibility(View.GONE);
        mLoadingLayout.showLoading();
        // Locating must be enabled before lazyLoad, or the new loop stops immediately and the
        // empty view comes back.
        LocationHolder.getInstance()
            .setEnabled(true);
        lazyLoad();

        // Requires MainActivity as host; locating is restarted only when no fix exists yet.
        if (LocationHolder.getInstance()
            .getLocation() == null) {
          ((MainActivity) activity).restartLocation();
        }
      });
    } else {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showFilterEmpty() {
    ToastUtil.showToastResId(context, R.string.load_end);
    mLoadingLayout.showError();
  }

  /**
   * Shows the given message as a toast and switches to the error view, whose click retries
   * presenter.onReport.
   */
  @Override
  public void applyFilter(String error) {
    ToastUtil.showToast(context, error);
    mLoadingLayout.showError();
  }

  /**
   * Replaces all rows; without more pages loadMoreEnd receives true, like a refreshed first page.
   */
  @Override
  public void showFilteredVenues(List<Venue> list, boolean hasMore) {
    dataLoaded = true;
    adapter.setNewData(list);
    if (hasMore) {
      adapter.loadMoreComplete();
    } else {
      adapter.loadMoreEnd(true);
    }
  }

  /**
   * On a refresh the pull indicator stops; otherwise the load-more footer shows its failed state.
   */
  @Override
  public void onFilterResult(boolean refresh, String msg) {
    ToastUtil.showToast(context, msg);
    if (refresh) {
      refreshLayout.finishRefresh();
    } else {
      adapter.loadMoreFail();
    }
  }

  /**
   * Only true has an effect, stopping the refresh indicator.
   */
  @Override
  public void setFilterRefreshing(boolean refreshing) {
    if (refreshing) {
      refreshLayout.finishRefresh();
    }
  }

  /**
   * The load_end toast shows in both cases; true ends the refresh, and false fails the load-more.
   */
  @Override
  public void setFilterLoadingMore(boolean loadingMore) {
    ToastUtil.showToastResId(context, R.string.load_end);
    if (loadingMore) {
      refreshLayout.finishRefresh();
    } else {
      adapter.loadMoreFail();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_venue_nearby;
  }

  @Override
  public void onDestroy() {
    // The interrupt keeps the poller from posting the empty view after destruction;
    // presenter.cancel assumes initEvents created the presenter.
    super.onDestroy();
    if (loaderThread != null) {
      loaderThread.interrupt();
    }
    presenter.cancel();
  }

  @Override
  protected void initEvents() {
    // Every listener registered in initData calls this presenter.
    presenter = new VenueListPresenter2(this);
  }

  @Override
  protected void onVisible() {
  }

  @Override
  protected void lazyLoad() {
    Log.d(TAG, "loadData()");
    // Waits on a worker thread until a location fix arrives or locating is switched off
    if (loaderThread != null) {
      loaderThread.interrupt();
    }
    loaderThread = new Thread(() -> {
      // Locating being enabled is checked before the interrupt flag, and the loop ends as soon as
      // either fails.
      while (LocationHolder.getInstance().isEnabled() && !Thread.currentThread().isInterrupted()) {
        if (LocationHolder.getInstance().getLocation() != null) {
          AMapLocation location = LocationHolder.getInstance().getLocation();
          // For example, longitude 121.47 and latitude 31.23 become "121.47,31.23".
          this.location = location.getLongitude() + "," + location.getLatitude();
          presenter.onReport(this.location);
          // A found fix returns before the empty-view message can be sent.
          return;
        }
      }
      // An interrupted thread exits silently; only a loop ended by disabled locating posts message
      // 0.
      if (Thread.currentThread().isInterrupted()) {
        return;
      }
      handler.sendEmptyMessage(0);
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

    // The error-view retry sends location as it is now, which is null while no fix has arrived.
    mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onReport(location));
  }

  /**
   * A refresh replaces the data even with an empty list; other pages are appended only when
   * non-empty. For example, refresh false, size 0 and hasMore false add nothing and call
   * loadMoreEnd(false). The raw Collection cast lets the list pass to addData.
   */
  @Override
  public void showFilteredVenuesPaged(List<Venue> list, boolean refresh, boolean hasMore) {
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
  public void hideFilter() {
    // Replaces the loading view with the list.
    mLoadingLayout.showContent();
    mContentView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Clearing both flags makes one request trigger one reload; the list is hidden behind the
    // loading view until new results arrive.
    if (needReload && dataLoaded) {
      needReload = false;
      dataLoaded = false;
      mLoadingLayout.showLoading();
      mContentView.setVisibility(View.GONE);
      lazyLoad();
    }
  }

  /**
   * Static, so it holds no implicit fragment reference; the weak reference lets a destroyed
   * fragment be collected, and a late message is then ignored.
   */
  static class VenueNearbyHandler extends Handler {
    private WeakReference<VenueNearbyFragment> fragmentRef;

    VenueNearbyHandler(VenueNearbyFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 0) {
        VenueNearbyFragment fragment = fragmentRef.get();
        if (fragment != null) {
          fragment.showEmptyView();
        }
      }
    }
  }
}
