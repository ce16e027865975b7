/*
 * Runs paged venue searches by keyword and coordinate and feeds each page to a VenueListView. The
 * page counter is the only state kept between calls: a refresh resets it to 1 and each delivered
 * page advances it. The next call asks for that page with a fixed size of 30. The request is
 * delayed one second, runs on the io scheduler and calls back on the Android main thread. Whether
 * more pages remain is judged from the size of each page.
 */
package com.miratix.sport.mvp.presenter.impl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.venue.Venue;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.WechatSharePresenter;
import com.miratix.sport.view.venue.VenueListView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class VenueListPresenter extends BasePresenter implements WechatSharePresenter {
    private WeakReference<VenueListView> view;
    /**
     * The next page to request, starting at 1. It is read when the request is built and advanced
     * only in onNext on the main thread.
     */
    private int page = 1;

    public VenueListPresenter(VenueListView venueListView) {
        view = new WeakReference<>(venueListView);
    }

    @Override
    public void onWechat(boolean isRefresh, String keyword, String coordinate) {
        if (isRefresh) {
            // A refresh restarts at the first page. A call without refresh uses whatever page the
            // last success left; for example, after two pages have loaded, page is 3.
            page = 1;
        }
        // page is read when the call is made, so two calls started before either onNext runs both
        // request the same page.
        ApiClient.getInstance().getApiService().searchVenues(keyword, coordinate, page, 30)
                .delay(1L, TimeUnit.SECONDS)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<Venue>>() {
                    @Override
                    public void onSubscribe(Disposable b) {
                        addDisposable(b);
                    }

                    @Override
                    public void onNext(BaseData<Venue> baseData) {
                        VenueListView listView = view.get();
                        if (listView != null) {
                            // page advances only while the view is still there; if the view was
                            // cleared, the counter stays and the next call asks for this page
                            // again.
                            page++;
                            // a page shorter than the page size means there is nothing more to load
                            if (baseData.data.size() < 30) {
                                // For example, 12 items passes false and exactly 30 items passes
                                // true; isRefresh is the value captured from this call.
                                listView.showVenueList(baseData.data, isRefresh, false);
                            } else {
                                listView.showVenueList(baseData.data, isRefresh, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenueListView listView = view.get();
                        if (listView != null) {
                            if (e instanceof ApiException) {
                                listView.showVenueError(e.getMessage());
                            } else {
                                // Failures that are not ApiExceptions call setVenueLoadingMore
                                // with this call's isRefresh flag; page is not changed.
                                listView.setVenueLoadingMore(isRefresh);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenueListView listView = view.get();
                        if (listView != null) {
                            // Only reached after normal completion, never after onError.
                            listView.setVenueRefreshing(isRefresh);
                        }
                    }
                });
    }
}
