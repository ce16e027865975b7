/*
 * Sends a user id to the submitAlipayOrder endpoint and reports the outcome to a VenueSearchView.
 * onCopy first calls onSearchCancel on the view, then builds a one-second-delayed request. The
 * request runs on the io scheduler and its callbacks run on the Android main thread. Each result,
 * each ApiException message, other errors and completion go to different view methods. The view is
 * held weakly and read again in every callback, so nothing is shown once it has been collected.
 */
package com.miratix.sport.mvp.presenter.impl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.SignUpPresenter;
import com.miratix.sport.view.venue.VenueSearchView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class ActivityPresenter extends BasePresenter implements SignUpPresenter {
    /**
     * Held weakly so that a request still in flight does not keep the view alive; a cleared
     * reference makes each callback do nothing.
     */
    private WeakReference<VenueSearchView> view;

    public ActivityPresenter(VenueSearchView venueSearchView) {
        view = new WeakReference<>(venueSearchView);
    }

    @Override
    public void onCopy(String userId) {
        // Runs on the caller's thread before the request is built; onNext and onError both call
        // onSearchSubmit first when the response arrives.
        view.get().onSearchCancel();
        // The delay holds each result back by one second before StringTransformer runs. Under
        // RxJava 2's default delay an error is not held back, so a failure can reach onError
        // sooner than a success reaches onNext.
        ApiClient.getInstance().getApiService().submitAlipayOrder(userId)
                .delay(1L, TimeUnit.SECONDS)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable b) {
                        // The subscription's Disposable is only available here; it is handed to
                        // the inherited addDisposable.
                        addDisposable(b);
                    }

                    @Override
                    public void onNext(String data) {
                        VenueSearchView searchView = view.get();
                        if (searchView != null) {
                            searchView.onSearchSubmit();
                            searchView.showSearchHint(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenueSearchView searchView = view.get();
                        if (searchView != null) {
                            searchView.onSearchSubmit();
                            if (e instanceof ApiException) {
                                searchView.showSearchResult(e.getMessage());
                            } else {
                                searchView.clearSearch();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenueSearchView searchView = view.get();
                        if (searchView != null) {
                            // onComplete runs after the emitted values and never after onError, so
                            // showSearchEmpty is not reached on failure.
                            searchView.showSearchEmpty();
                        }
                    }
                });
    }
}
