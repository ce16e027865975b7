/*
 * Loads one user's venue list from the API, 15 items at a time, and hands each page to a
 * MyVenueListView that is held through a weak reference. Both methods share the page counter.
 * onSave always restarts at page 1. onSaveResult restarts only when asked to refresh, and
 * otherwise requests whatever page the counter holds. Each successful page moves the counter
 * forward, so repeated onSaveResult(false) calls walk through the pages in order. Every
 * subscription is registered through addDisposable, and every callback does nothing once the view
 * has been collected.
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
import com.miratix.sport.bean.personal.MyVenue;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.MyVenueContract;
import com.miratix.sport.view.venue.MyVenueListView;

import java.lang.ref.WeakReference;

/*
 * 个人页场馆列表的MVP-P层
 * */
public class MyVenuePresenter extends BasePresenter implements MyVenueContract {
    /**
     * Kept weak so a pending request does not hold a closed screen in memory; each callback
     * re-reads it and skips its work when get() returns null.
     */
    private WeakReference<MyVenueListView> view;
    /**
     * The next page number to request, starting at 1. It only advances in onNext while the view is
     * still present, so a failed or orphaned load leaves it unchanged and the next call asks for
     * the same page again.
     */
    private int page = 1;

    public MyVenuePresenter(MyVenueListView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void onSave(String accountId) {
        // Reset before the request so this call always fetches the first page, whatever paging
        // happened before.
        page = 1;
        ApiClient.getInstance().getApiService().getMyVenueList(accountId, page, 15)
                .map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<MyVenue>>() {
                    @Override
                    public void onSubscribe(Disposable t) {
                        addDisposable(t);
                    }

                    @Override
                    public void onNext(BaseData<MyVenue> base) {
                        MyVenueListView myVenueListView = view.get();
                        if (myVenueListView != null) {
                            // After page 1 succeeds the counter becomes 2, ready for a later
                            // onSaveResult(false).
                            page++;
                            // A full page of 15 is taken to mean more may follow: 15 items pass
                            // true, 14 pass false. A last page of exactly 15 items still reports
                            // true, so one further request is needed to reach the end.
                            if (base.data.size() < 15) {
                                myVenueListView.showMyVenues(base.data, false);
                            } else {
                                myVenueListView.showMyVenues(base.data, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyVenueListView myVenueListView = view.get();
                        if (myVenueListView != null) {
                            // Only ApiException carries a message that is shown to the view; any
                            // other throwable, such as a network failure, takes the empty-state
                            // path.
                            if (e instanceof ApiException) {
                                myVenueListView.showMyVenueError(e.getMessage());
                            } else {
                                myVenueListView.showMyVenueEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // RxJava calls onComplete only after a stream that did not fail, never
                        // after onError, so refreshMyVenues is not reached on failure.
                        MyVenueListView myVenueListView = view.get();
                        if (myVenueListView != null) {
                            myVenueListView.refreshMyVenues();
                        }
                    }
                });
    }

    @Override
    public void onSaveResult(boolean isRefresh, String accountId) {
        // With isRefresh false the counter stays where the last success left it, for example 3
        // after two loaded pages, so loading continues from there.
        if (isRefresh) page = 1;
        ApiClient.getInstance().getApiService().getMyVenueList(accountId, page, 15)
                .map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<MyVenue>>() {
                    @Override
                    public void onSubscribe(Disposable t) {
                        addDisposable(t);
                    }

                    @Override
                    public void onNext(BaseData<MyVenue> base) {
                        MyVenueListView myVenueListView = view.get();
                        if (myVenueListView != null) {
                            // The same increment as in onSave, so both methods move one shared
                            // counter.
                            page++;
                            if (base.data.size() < 15) {
                                // isRefresh is passed along with the data and the more-pages flag;
                                // it is the same flag that decided whether the counter was reset.
                                myVenueListView.showMyVenuesPaged(base.data, isRefresh, false);
                            } else {
                                myVenueListView.showMyVenuesPaged(base.data, isRefresh, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyVenueListView myVenueListView = view.get();
                        if (myVenueListView != null) {
                            if (e instanceof ApiException) {
                                // Both failure branches pass isRefresh, so the view learns which
                                // kind of load failed.
                                myVenueListView.onMyVenueLoadResult(isRefresh, e.getMessage());
                            } else {
                                myVenueListView.setMyVenueLoadingMore(isRefresh);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        MyVenueListView myVenueListView = view.get();
                        if (myVenueListView != null) {
                            // Runs only after a successful response and reports the same isRefresh
                            // flag.
                            myVenueListView.setMyVenueRefreshing(isRefresh);
                        }
                    }
                });
    }
}
