/*
 * Loads a RunUser for the detail view from one of two sources: onRetryStart calls
 * getPersonalRunUser, and onRetryStartUrl calls getUserRunData with url. Apart from the request,
 * the chains behave the same. The request runs on io, BaseDataTransformer unwraps a RunUser, and
 * the main thread calls bindUserDetail then reloadUserDetail on success. On failure it calls
 * showUserNickname with an ApiException's message, or clearUserDetail for any other error. Each
 * method builds its own Observer, so changing the handling in one leaves the other as it was.
 */
package com.miratix.sport.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.running.RunUser;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.upload.RunSuccessPresenter;
import com.miratix.sport.run.view.RunUserDetailView;

import java.lang.ref.WeakReference;

public class RunUserDetailPresenter extends BasePresenter implements RunSuccessPresenter {
    /**
     * Weak, so a pending request does not keep the view alive; get() returns null once the view is
     * collected.
     */
    private WeakReference<RunUserDetailView> viewRef;

    public RunUserDetailPresenter(RunUserDetailView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onRetryStart() {
        ApiClient.getInstance().getApiService().getPersonalRunUser()
                .map(new BaseDataTransformer<RunUser>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RunUser>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registers the subscription with BasePresenter's addDisposable.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(RunUser value) {
                        RunUserDetailView view = viewRef.get();
                        if (view != null)
                            view.bindUserDetail(value);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        RunUserDetailView view = viewRef.get();
                        if (view != null) {
                            // An ApiException's message is passed to showUserNickname; other
                            // throwables carry nothing to show, so the detail is cleared instead.
                            if (throwable instanceof ApiException)
                                view.showUserNickname(throwable.getMessage());
                            else
                                view.clearUserDetail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        RunUserDetailView view = viewRef.get();
                        if (view != null)
                            view.reloadUserDetail();
                    }
                });
    }

    @Override
    public void onRetryStartUrl(String url) {
        // Only the request differs from onRetryStart: url is passed as the second argument to
        // getUserRunData.
        ApiClient.getInstance().getApiService().getUserRunData(0, url)
                .map(new BaseDataTransformer<RunUser>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RunUser>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registers the subscription with BasePresenter's addDisposable.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(RunUser value) {
                        RunUserDetailView view = viewRef.get();
                        if (view != null)
                            view.bindUserDetail(value);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        RunUserDetailView view = viewRef.get();
                        if (view != null) {
                            // Same split as in onRetryStart: an ApiException's message goes to
                            // showUserNickname, and any other throwable clears the detail.
                            if (throwable instanceof ApiException)
                                view.showUserNickname(throwable.getMessage());
                            else
                                view.clearUserDetail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        RunUserDetailView view = viewRef.get();
                        if (view != null)
                            view.reloadUserDetail();
                    }
                });
    }
}
