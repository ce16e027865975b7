/*
 * Fetches nearby gyms matching a filter string, 15 per page, and passes each page to a
 * VenueFilterView held through a weak reference. onReport always restarts from page 1.
 * onReportResult restarts only when isRefresh is true, and otherwise continues from the shared
 * page counter. The counter advances after each successful page while the view exists, which is
 * how consecutive load-more calls move forward. Subscriptions are handed to addDisposable, and
 * callbacks are ignored once the view is gone.
 */
package com.miratix.sport.mvp.presenter.impl;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.venue.Venue;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.VenueListContract;
import com.miratix.sport.view.venue.VenueFilterView;

import java.lang.ref.WeakReference;

/*
 * 筛选场馆列表的MVP-P层
 * */
public class VenueListPresenter2 extends BasePresenter implements VenueListContract {
    /**
     * Held weakly; each callback fetches it again and returns silently if it has been collected.
     */
    private WeakReference<VenueFilterView> view;
    /**
     * The page that the next request uses. It begins at 1 and grows only after a success delivered
     * to a live view, so errors leave it in place for a retry.
     */
    private int page = 1;

    public VenueListPresenter2(VenueFilterView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void onReport(String filterData) {
        // Forces a fresh first page whatever earlier calls left in the counter.
        page = 1;
        ApiClient.getInstance().getApiService().getNearbyGyms(filterData, page, 15)
                .map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<Venue>>() {
                    @Override
                    public void onSubscribe(Disposable t) {
                        addDisposable(t);
                    }

                    @Override
                    public void onNext(BaseData<Venue> base) {
                        VenueFilterView venueFilterView = view.get();
                        if (venueFilterView != null) {
                            // After the first page succeeds the counter reads 2, which is the page
                            // a following onReportResult(false) requests.
                            page++;
                            // Exactly 15 results mean a full page and report more (true); 0 to 14
                            // results report false. A final page holding exactly 15 still reports
                            // true until the next, shorter, response.
                            if (base.data.size() < 15) {
                                venueFilterView.showFilteredVenues(base.data, false);
                            } else {
                                venueFilterView.showFilteredVenues(base.data, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenueFilterView venueFilterView = view.get();
                        if (venueFilterView != null) {
                            // ApiException messages go to applyFilter; any other throwable leads
                            // to showFilterEmpty.
                            if (e instanceof ApiException) {
                                venueFilterView.applyFilter(e.getMessage());
                            } else {
                                venueFilterView.showFilterEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenueFilterView venueFilterView = view.get();
                        if (venueFilterView != null) {
                            // RxJava delivers onComplete only on success, never after onError, so
                            // hideFilter is skipped when the request fails.
                            venueFilterView.hideFilter();
                        }
                    }
                });
    }

    @Override
    public void onReportResult(boolean isRefresh, String filterData) {
        // When isRefresh is false the counter is reused as is; for example, after pages 1 and 2
        // have loaded it holds 3.
        if (isRefresh) page = 1;
        ApiClient.getInstance().getApiService().getNearbyGyms(filterData, page, 15)
                .map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<Venue>>() {
                    @Override
                    public void onSubscribe(Disposable t) {
                        addDisposable(t);
                    }

                    @Override
                    public void onNext(BaseData<Venue> base) {
                        VenueFilterView venueFilterView = view.get();
                        if (venueFilterView != null) {
                            // Shares the counter with onReport, so either method's success affects
                            // the next load-more request.
                            page++;
                            if (base.data.size() < 15) {
                                // isRefresh travels with the data, together with the same 15-item
                                // more-pages flag as in onReport.
                                venueFilterView.showFilteredVenuesPaged(base.data, isRefresh, false);
                            } else {
                                venueFilterView.showFilteredVenuesPaged(base.data, isRefresh, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenueFilterView venueFilterView = view.get();
                        if (venueFilterView != null) {
                            if (e instanceof ApiException) {
                                // Both error branches report isRefresh, so the view gets which
                                // kind of load failed.
                                venueFilterView.onFilterResult(isRefresh, e.getMessage());
                            } else {
                                venueFilterView.setFilterLoadingMore(isRefresh);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenueFilterView venueFilterView = view.get();
                        if (venueFilterView != null) {
                            // Called only after a successful response, with the same isRefresh
                            // flag.
                            venueFilterView.setFilterRefreshing(isRefresh);
                        }
                    }
                });
    }
}
