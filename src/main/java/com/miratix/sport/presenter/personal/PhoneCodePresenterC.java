/*
 * Sends a profile update with 3 as its second argument when an alert notice arrives and reports to
 * a HonorView. The loading state is shown immediately. The request then runs on the io scheduler,
 * its response is mapped to a String, and callbacks arrive on the main thread with the value held
 * back by one second. Value and error paths both hide loading first. A completed run passes the
 * original phoneId to showHonorError.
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
import com.miratix.sport.mvp.contract.AlertNotice;
import com.miratix.sport.personal.view.HonorView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class PhoneCodePresenterC extends BasePresenter implements AlertNotice {

    /**
     * Weak reference, so the view can be collected while the update runs.
     */
    private WeakReference<HonorView> viewRef;

    public PhoneCodePresenterC(HonorView view) {

        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onAlertNotice(String phoneId) {

        // Shown before subscribing, so it covers both the request and the delay.
        viewRef.get().showLoading();

        // The value waits one second after the response; errors are not held back by this delay
        // overload.
        ApiClient.getInstance().getApiService().updateUserDetail(phoneId, 3)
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

                        HonorView honorView = viewRef.get();

                        if (honorView != null) {

                            // Hidden here and in onError, so loading ends on either outcome.
                            honorView.hideLoading();
                            honorView.showHonorTip(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        HonorView honorView = viewRef.get();

                        if (honorView != null) {

                            honorView.hideLoading();
                            // An ApiException shows its message through showHonorMessage; any
                            // other failure shows the empty state.
                            if (e instanceof ApiException) {

                                honorView.showHonorMessage(e.getMessage());
                            } else {
                                honorView.showHonorEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        HonorView honorView = viewRef.get();

                        // Uses the phoneId from the method argument and runs only after an
                        // error-free stream.
                        if (honorView != null)
                            honorView.showHonorError(phoneId);
                    }
                });
    }
}
