/*
 * Requests a venue introduction for one id and reports the outcome to a VenueReserveView held
 * through a weak reference. Each onSystem call makes one independent request, and there is no
 * paging or other state besides the view reference.
 */
package com.miratix.sport.mvp.presenter.impl;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.VenueIntroductionPresenterContract;
import com.miratix.sport.view.venue.VenueReserveView;

import java.lang.ref.WeakReference;

/*
 * 场馆简介的MVP-P层
 * */
public class VenueSuggestionPresenter extends BasePresenter implements VenueIntroductionPresenterContract {
    /**
     * Weak so the request does not keep the view in memory; callbacks stop quietly once it has
     * been collected.
     */
    private WeakReference<VenueReserveView> view;

    public VenueSuggestionPresenter(VenueReserveView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void onSystem(String courseId) {
        // The response passes through BaseDataTransformer, and the resulting String is what onNext
        // receives.
        ApiClient.getInstance().getApiService().getVenueIntroduction(courseId)
                .map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable t) {
                        addDisposable(t);
                    }

                    @Override
                    public void onNext(String s) {
                        VenueReserveView venueReserveView = view.get();
                        if (venueReserveView != null) {
                            // The received string is handed to showReserveError unchanged.
                            venueReserveView.showReserveError(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenueReserveView venueReserveView = view.get();
                        if (venueReserveView != null) {
                            // The message of an ApiException goes to showReserveTime; any other
                            // failure shows the empty state.
                            if (e instanceof ApiException) {
                                venueReserveView.showReserveTime(e.getMessage());
                            } else {
                                venueReserveView.showReserveEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenueReserveView venueReserveView = view.get();
                        if (venueReserveView != null) {
                            // onComplete follows only a successful request, never an error.
                            venueReserveView.hideReserveForm();
                        }
                    }
                });
    }
}
