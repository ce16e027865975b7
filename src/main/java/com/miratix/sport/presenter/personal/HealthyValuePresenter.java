/*
 * Loads the healthy-value explanation once per onShowNotice call and hands it to a
 * HealthyValueView. The request runs on the io scheduler, BaseDataTransformer maps the response to
 * a HealthyValueExplain, and callbacks arrive on the Android main thread after the subscription is
 * registered with BasePresenter. Success calls showValueExplain then showValueContent; failure
 * calls showValueError with an ApiException's message or showValueErrorView for any other
 * Throwable.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.personal.HealthyValueExplain;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.ShowNotice;
import com.miratix.sport.personal.view.HealthyValueView;

import java.lang.ref.WeakReference;

public class HealthyValuePresenter extends BasePresenter implements ShowNotice {
    /**
     * Weak so the request does not keep the view alive; callbacks do nothing once get() returns
     * null.
     */
    private WeakReference<HealthyValueView> viewRef;

    public HealthyValuePresenter(HealthyValueView listener) {
        viewRef = new WeakReference<>(listener);
    }

    @Override
    public void onShowNotice() {
        ApiClient.getInstance().getApiService().getHealthyExplain()
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HealthyValueExplain>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(HealthyValueExplain healthyValueExplain) {
                        HealthyValueView view = viewRef.get();
                        if (view != null) {
                            view.showValueExplain(healthyValueExplain);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HealthyValueView view = viewRef.get();
                        if (view != null) {
                            // ApiException carries text for showValueError; every other error only
                            // switches to the error view.
                            if (e instanceof ApiException) {
                                view.showValueError(e.getMessage());
                            } else {
                                view.showValueErrorView();
                            }
                        }
                    }

                    // Runs after onNext on success, so the content is shown once the explanation
                    // has been bound.
                    @Override
                    public void onComplete() {
                        HealthyValueView view = viewRef.get();
                        if (view != null) {
                            view.showValueContent();
                        }
                    }
                });
    }
}
