/*
 * Sends the joinHactivity request for an id on behalf of a detail view, showing loading first. The
 * request runs on the IO scheduler, each emission is delayed by one second, and the response is
 * mapped to a String. Callbacks then run on the main thread against a weakly held view. Every
 * onNext and onError path hides loading before reporting: the onNext string goes to
 * showDetailError, an ApiException message to showJoinTip, and any other failure to onJoinSuccess.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.DismissNotice;
import com.miratix.sport.personal.view.ActivityDetailView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class ReportPresenter extends BasePresenter
        implements DismissNotice {

    private WeakReference<ActivityDetailView> viewRef;

    public ReportPresenter(ActivityDetailView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onDismissNotice(String id) {
        // Requires a reachable view, because get() is used here without the null check that the
        // callbacks make.
        viewRef.get().showLoading();
        // delay holds back onNext and onComplete by one second. An error is not delayed by
        // default, so failures reach the view sooner than results.
        ApiClient.getInstance().getApiService().joinHactivity(id)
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
                    public void onNext(String message) {
                        ActivityDetailView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            view.showDetailError(message);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ActivityDetailView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            if (t instanceof ApiException) {
                                view.showJoinTip(t.getMessage());
                            } else {
                                view.onJoinSuccess();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        ActivityDetailView view = viewRef.get();
                        if (view != null) {
                            // On a normal finish this runs after onNext has already hidden the
                            // general loading state.
                            view.hideDetailLoading();
                        }
                    }
                });
    }
}
