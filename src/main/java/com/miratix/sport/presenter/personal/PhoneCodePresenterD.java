/*
 * Sends a profile update with 10 as its second argument when a hint notice arrives and drives a
 * PointsView through the outcome. Loading is shown before the request, which runs on the io
 * scheduler. Its String result reaches the main thread one second late. The string becomes a
 * points message, an ApiException message a points error, and any other failure a call to
 * onPointsRefresh. On completion, the value originally sent is shown through showPointsTip.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.HintNotice;
import com.miratix.sport.personal.view.PointsView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class PhoneCodePresenterD extends BasePresenter implements HintNotice {

    /**
     * Weak so the presenter does not prolong the view's life.
     */
    private WeakReference<PointsView> viewRef;

    public PhoneCodePresenterD(PointsView view) {

        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onHintNotice(String phoneId) {

        // Runs on the calling thread before the request is subscribed.
        viewRef.get().showLoading();

        // Only the value is delayed by one second; errors reach onError without that wait.
        ApiClient.getInstance().getApiService().updateUserDetail(phoneId, 10)
                .delay(1L, TimeUnit.SECONDS)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String s) {

                        PointsView pointsView = viewRef.get();

                        if (pointsView != null) {

                            // Loading is hidden on both the value path and the error path.
                            pointsView.hideLoading();
                            pointsView.showPointsMessage(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        PointsView pointsView = viewRef.get();

                        if (pointsView != null) {

                            pointsView.hideLoading();
                            // Server-side failures carry a message; other failures fall back to
                            // onPointsRefresh.
                            if (e instanceof ApiException) {

                                pointsView.showPointsError(e.getMessage());
                            } else {
                                pointsView.onPointsRefresh();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        PointsView pointsView = viewRef.get();

                        if (pointsView != null) {

                            // Shows the phoneId captured from the call, only when the stream
                            // completed without error.
                            pointsView.showPointsTip(phoneId);
                        }
                    }
                });
    }
}
