/*
 * Pages through a store's important notices, 15 per request, for a VenueNoticeListView. onFlag
 * either restarts from page 1 when isRefresh is true or asks for the page after the last one
 * delivered, and it passes isRefresh through to every view call. The page counter is the only
 * state shared between calls, and onNext advances it. A later call therefore requests a different
 * page only if an earlier one delivered while the view was present.
 */
package com.miratix.sport.mvp.presenter.impl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.venue.ImportantNotice;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.NoticeListPresenter;
import com.miratix.sport.view.venue.VenueNoticeListView;

import java.lang.ref.WeakReference;

public class ImportantNoticePresenter extends BasePresenter implements NoticeListPresenter {
    private WeakReference<VenueNoticeListView> viewRef;
    /**
     * The next page to request, starting at 1. Only a refresh call resets it, and only an arriving
     * page with a live view increments it. A failed or dropped response therefore leaves it
     * unchanged, and the same page is asked for again.
     */
    private int page = 1;

    public ImportantNoticePresenter(VenueNoticeListView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onFlag(boolean isRefresh, String storeId) {
        // Resetting before the request is built means a refresh always asks for page 1, whatever
        // earlier load-more calls left behind.
        if (isRefresh)
            page = 1;
        ApiClient.getInstance().getApiService()
                .getVenueNotices(storeId, page, 15)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<ImportantNotice>>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          addDisposable(d);
                      }

                      @Override
                      public void onNext(BaseData<ImportantNotice> payNoticeBaseData) {
                          VenueNoticeListView view = viewRef.get();
                          if (view != null) {
                              // Example: after a refresh, page is 1 and page 1 is fetched, and
                              // this line makes it 2 for the next non-refresh call. If the view
                              // was already gone, the counter stays at 1.
                              page++;
                              // The third argument is true only for a full page. 15 items pass
                              // true, and 7 items or an empty list pass false. A last page of
                              // exactly 15 items still passes true, and only the following empty
                              // response passes false.
                              if (payNoticeBaseData.data.size() < 15) {
                                  view.showNoticeList(payNoticeBaseData.data, isRefresh, false);
                              } else {
                                  view.showNoticeList(payNoticeBaseData.data, isRefresh, true);
                              }
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          VenueNoticeListView view = viewRef.get();
                          if (view != null) {
                              if (e instanceof ApiException) {
                                  // Both error branches pass isRefresh, so the view can tell
                                  // whether the failure came from a refresh or a later page. Only
                                  // the ApiException branch includes the server message.
                                  view.showNoticeError(isRefresh, e.getMessage());
                              } else {
                                  view.setNoticeLoadingMore(isRefresh);
                              }
                          }
                      }

                      @Override
                      public void onComplete() {
                          VenueNoticeListView view = viewRef.get();
                          if (view != null) {
                              // Called after onNext on success, with the same isRefresh flag the
                              // request was made with.
                              view.setNoticeRefreshing(isRefresh);
                          }
                      }
                  }
                );
    }

}
