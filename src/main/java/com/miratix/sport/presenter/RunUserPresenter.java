/*
 * Loads a RunUser for a RunUserView from one of two sources: onRetry calls getPersonalRunUser, and
 * onRetryUrl calls getUserRunData with url. Apart from the request, both chains are the same. The
 * request runs on io, BaseDataTransformer unwraps a RunUser, and the main thread calls
 * showUserInfo then refreshUserInfo on success. On failure it calls showUserName with an
 * ApiException's message, or hideUserInfo for other errors. Every callback re-reads the weak view
 * reference and does nothing if the view is gone.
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
import com.miratix.sport.callback.event.upload.RunPresenter;
import com.miratix.sport.run.view.RunUserView;

import java.lang.ref.WeakReference;

public class RunUserPresenter extends BasePresenter implements RunPresenter {
    /**
     * Weak, so a pending request does not keep the view alive; get() returns null once the view is
     * collected.
     */
    private WeakReference<RunUserView> viewRef;

    public RunUserPresenter(RunUserView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onRetry() {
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
                        RunUserView view = viewRef.get();
                        if (view != null)
                            view.showUserInfo(value);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        RunUserView view = viewRef.get();
                        if (view != null) {
                            // An ApiException's message is shown through showUserName; any other
                            // throwable hides the user info without a message.
                            if (throwable instanceof ApiException)
                                view.showUserName(throwable.getMessage());
                            else
                                view.hideUserInfo();
                        }
                    }

                    @Override
                    public void onComplete() {
                        RunUserView view = viewRef.get();
                        if (view != null)
                            view.refreshUserInfo();
                    }
                });
    }

    @Override
    public void onRetryUrl(String url) {
        // Only the request differs from onRetry: url is passed as the second argument to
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
                        RunUserView view = viewRef.get();
                        if (view != null)
                            view.showUserInfo(value);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        RunUserView view = viewRef.get();
                        if (view != null) {
                            // Same split as in onRetry: an ApiException's message goes to
                            // showUserName, and any other throwable hides the user info.
                            if (throwable instanceof ApiException)
                                view.showUserName(throwable.getMessage());
                            else
                                view.hideUserInfo();
                        }
                    }

                    @Override
                    public void onComplete() {
                        RunUserView view = viewRef.get();
                        if (view != null)
                            view.refreshUserInfo();
                    }
                });
    }
}
