/*
 * Fetches the agreement selected by index and shows it in an AgreementView held through a weak
 * reference. The request runs on the io scheduler and results arrive on the main thread; an
 * ApiException's message is shown as an agreement error and any other failure as a network error.
 * hideLoading is called only from onComplete, so it is not called after an error.
 */
package com.miratix.sport.presenter.account;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.login.Agreement;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.event2.IndexEvent;
import com.miratix.sport.login.view.AgreementView;

import java.lang.ref.WeakReference;

/**
 * 服务协议加载Presenter
 */

public class AgreementLoadPresenter extends BasePresenter implements IndexEvent {
    private WeakReference<AgreementView> viewRef;

    public AgreementLoadPresenter(AgreementView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Each call starts a new request without cancelling earlier ones; each subscription is handed
     * to addDisposable.
     */
    @Override
    public void onIndexEvent(int index) {
        // BaseDataTransformer turns the reply into the Agreement the observer receives.
        ApiClient.getInstance().getApiService().getAgreement(index)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Agreement>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Agreement agreement) {
                        // If the view has been released while the request ran, the agreement is
                        // dropped.
                        AgreementView view = viewRef.get();
                        if (view != null) {
                            view.showAgreement(agreement);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AgreementView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showAgreementError(e.getMessage());
                            } else {
                                view.showAgreementNetworkError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        AgreementView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                });
    }
}
